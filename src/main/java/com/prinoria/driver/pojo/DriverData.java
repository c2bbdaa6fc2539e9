package com.prinoria.driver.pojo;

/**
 * The driver's car on an order.
 */
public class DriverData {

    private String car_name;
    private String car_no;

    public String getCar_name() {
        return car_name;
    }

    public String getCar_no() {
        return car_no;
    }
}
