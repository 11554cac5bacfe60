/*
 * View contract through which a view receives its presenter of type T.
 */
package com.example.module.common.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
