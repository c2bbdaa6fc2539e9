package com.prinoria.driver.pojo;

import java.util.List;

/**
 * One page (ten rows) of the driver's rides.
 */
public class OrderListResponse {

    private String message;
    private List<OrderData> data;

    public OrderListResponse() {
    }

    public String getMessage() {
        return message;
    }

    public List<OrderData> getData() {
        return data;
    }
}
