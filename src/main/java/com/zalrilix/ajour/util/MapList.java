/*
 * Copies a list into a new ArrayList typed as a list of a supertype, keeping the elements and
 * their order unchanged.
 */
package com.zalrilix.ajour.util;

import java.util.ArrayList;
import java.util.List;

public class MapList {
    public static <D, S extends D> List<D> map(List<S> sourceList){
        List<D> resultList = new ArrayList<D>();
        for(S sourceItem : sourceList){
            resultList.add(sourceItem);
        }
        return resultList;
    }

}
