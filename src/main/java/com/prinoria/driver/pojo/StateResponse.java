package com.prinoria.driver.pojo;

import java.util.List;

/**
 * The province list of a country.
 */
public class StateResponse {

    private String message;
    private List<State> data;

    public StateResponse() {
    }

    public String getMessage() {
        return message;
    }

    public List<State> getData() {
        return data;
    }
}
