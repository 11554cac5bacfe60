/*
 * Presenter contract with a single start() entry point for its work.
 */
package com.example.module.common.base;

public interface BasePresenter {
    void start();
}
