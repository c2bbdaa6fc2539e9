package com.prinoria.driver.rest_api.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * The headers of a request.
 */
public class ServiceParameter {
    private List<KeyValuePair> keyValuePairList = new ArrayList<>();

    public List<KeyValuePair> getKeyValuePairList() {
        return keyValuePairList;
    }
}
