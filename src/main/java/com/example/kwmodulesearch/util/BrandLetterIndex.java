/*
 * Maps each brand initial letter to the index of the first brand group starting with it. The
 * result is kept in three shared static collections, which buildLetterIndex clears and refills
 * together, so readers see only the latest call.
 */
package com.example.kwmodulesearch.util;

import com.example.kwmodulesearch.model.BrandGroup;
import com.example.kwmodulesearch.model.CMSBrandBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandLetterIndex {

    public static final List<Integer> letterPositions = new ArrayList<>();
    public static final List<String> letters = new ArrayList<>();
    public static final HashMap<String, Integer> letterPositionMap = new HashMap<>();

    // Records the first group position of each initial letter
    public static void buildLetterIndex(List<BrandGroup> brandGroups){
        letters.clear();
        letterPositions.clear();
        letterPositionMap.clear();

        int size = brandGroups.size();
        for (int i = 0; i < size; i++) {
            List<CMSBrandBean.Brand> brandBeans = brandGroups.get(i).getBrandList();
            // The letter comes from each group's first brand, so no group may be empty; groups
            // lettered A, A, B give letters [A, B] and positions [0, 2].
            String letter = brandBeans.get(0).getLetter();
            if (!letterPositionMap.containsKey(letter)) {
                letterPositionMap.put(letter, i);
                letters.add(letter);
                letterPositions.add(i);
            }
        }
    }

}
