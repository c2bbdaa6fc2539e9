package com.prinoria.driver.pojo;

/**
 * A row of the earnings list handed to ExpandableCategoryAdapter.CategoryCallBack; it carries no
 * data of its own.
 */
public class Category {
}
