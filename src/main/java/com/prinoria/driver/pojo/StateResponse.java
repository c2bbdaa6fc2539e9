package com.prinoria.driver.pojo;

import java.util.List;

/**
 * The province list of a country.
 */
public class StateResponse {

    private List<State> data;

    public StateResponse() {
    }

    public List<State> getData() {
        return data;
    }
}
