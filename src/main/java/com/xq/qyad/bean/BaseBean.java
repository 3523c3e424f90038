package com.xq.qyad.bean;

/**
 * Request body with no parameters of its own.
 */
public class BaseBean<T> {
}
