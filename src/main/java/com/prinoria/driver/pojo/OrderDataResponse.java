package com.prinoria.driver.pojo;

/**
 * The reply of the order calls: the order in its present state.
 */
public class OrderDataResponse {

    private String message;
    private OrderData data;

    public OrderDataResponse() {
    }

    public String getMessage() {
        return message;
    }

    public OrderData getData() {
        return data;
    }
}
