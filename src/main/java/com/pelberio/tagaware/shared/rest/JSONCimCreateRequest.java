/*
 * Wraps a list of JSONCim events in Events; clear empties that same list in place.
 */
package com.pelberio.tagaware.shared.rest;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON CimCreateRequest representation
 */
public class JSONCimCreateRequest {
    public List<JSONCim> Events = new ArrayList<>();

    public JSONCimCreateRequest() {
    }

    public void clear() {
        Events.clear();
    }
}
