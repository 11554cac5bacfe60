package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for PdfViewPager's PDFPagerAdapter (the library is not served; rendering is a
 * renderer): one page per page of the downloaded PDF, each a plain labelled page.
 */
public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int pages;

    public PDFPagerAdapter(Context context, String path) {
        this.context = context;
        this.pages = countPages(new File(path));
    }

    /** The number of /Type /Page objects in the file (at least one). */
    private static int countPages(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(bytes, StandardCharsets.ISO_8859_1));
            int count = 0;
            while (m.find()) count++;
            return Math.max(1, count);
        } catch (IOException e) {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText((position + 1) + " / " + pages);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
