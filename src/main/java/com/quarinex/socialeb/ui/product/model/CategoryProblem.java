/*
 * Pairs an integer category id with a text value through plain getters and setters, with no checks
 * or derived logic.
 */
package com.quarinex.socialeb.ui.product.model;

public class CategoryProblem {
    /**
     * Defaults to 0 until setCategory_id is called.
     */
    private int category_id;
    private String category_problem;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_problem() {
        return category_problem;
    }

    public void setCategory_problem(String category_problem) {
        this.category_problem = category_problem;
    }
}
