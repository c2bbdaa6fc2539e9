package com.prinoria.driver.pojo;

import java.util.List;

/**
 * The cancel reasons; the list is filled from a JSON array, so callers may add to it.
 */
public class ReasonListResponse {

    private List<ReasonList> data;

    public ReasonListResponse() {
    }

    public List<ReasonList> getData() {
        return data;
    }
}
