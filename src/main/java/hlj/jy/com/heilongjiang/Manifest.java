/*
 * Holds a custom permission name as a string constant.
 */
package hlj.jy.com.heilongjiang;

public final class Manifest {
    public static final class permission {
        public static final String heilongjiang = "getui.permission.GetuiService.hlj.jy.com.heilongjiang";
    }
}
