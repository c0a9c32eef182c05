/*
 * Builds request parameter maps through two chainable builders, one with String values and one
 * with Object values, created by the static factories. Each builder wraps one HashMap. The put
 * methods write into that map and return the builder, and getParams and build hand back the same
 * map, so later puts still show in a map already returned. ObjectParams can also add the current
 * account's uid and skey and paging values, and its many alias methods delegate to these few
 * operations.
 */
package com.quarinex.socialeb.util;

import android.text.TextUtils;

import app.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    public static StringParams newStringParams() {
        return new StringParams();
    }

    public static ObjectParams newObjectParams() {
        return new ObjectParams();
    }

    /**
     * size is only the map's initial capacity, not a limit.
     */
    public static StringParams newStringParams(int size) {
        return new StringParams(size);
    }

    public static ObjectParams newObjectParams(int size) {
        return new ObjectParams(size);
    }

    public static ObjectParams newParams(int size) {
        return new ObjectParams(size);
    }

    /**
     * Same as newObjectParams: a new, empty builder on each call.
     */
    public static ObjectParams get() {
        return new ObjectParams();
    }

    public static class StringParams {

        Map<String, String> params;

        public StringParams() {
            this.params = new HashMap<>();
        }

        public StringParams(int size) {
            this.params = new HashMap<>(size);
        }

        @Deprecated
        public StringParams put(String name, String value) {
            // A repeated name overwrites the earlier value, since HashMap keeps one value per key;
            // a null value is stored too.
            this.params.put(name, value);
            return this;
        }

        /**
         * Null values are skipped, so an earlier value under the same name stays.
         */
        public StringParams putIfNotNull(String name, String value) {
            if (value != null) {
                this.params.put(name, value);
            }
            return this;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public Map<String, String> build() {
            return params;
        }

        /**
         * Despite its name, returns the map itself, like build.
         */
        public Map<String, String> newObjectParams() {
            return params;
        }
    }

    public static class ObjectParams {

        Map<String, Object> params;

        public ObjectParams() {
            this.params = new HashMap<>();
        }

        public ObjectParams(int size) {
            this.params = new HashMap<>(size);
        }

        @Deprecated
        public ObjectParams put(String name, Object value) {
            this.params.put(name, value);
            return this;
        }

        public ObjectParams putIfNotNull(String name, Object value) {
            if (value != null) {
                this.params.put(name, value);
            }
            return this;
        }

        /**
         * The uid is added only when the account's uid is non-empty, so without one the request
         * simply lacks the key.
         */
        public ObjectParams addUid() {
            if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getUid())) {
                this.params.put("uid", AccountManager.getInstance().getAccount().getUid());
            }
            return this;
        }

        public ObjectParams addSkey() {
            if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getSkey())) {
                this.params.put("skey", AccountManager.getInstance().getAccount().getSkey());
            }
            return this;
        }

        /**
         * Stored as an Integer, which the String-valued builder could not hold.
         */
        public ObjectParams addPageNo(int pageNo) {
            this.params.put("pageNo", pageNo);
            return this;
        }

        public ObjectParams addPageSize(int pageSize) {
            this.params.put("pageSize", pageSize);
            return this;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        public Map<String, Object> build() {
            return params;
        }

        /**
         * These four methods return the same builder unchanged, so chains written with any of them
         * behave alike.
         */
        public ObjectParams newBuilder() {
            return this;
        }

        public ObjectParams builder() {
            return this;
        }

        public ObjectParams newObjectParams() {
            return this;
        }

        /**
         * Returns this ObjectParams, not a StringParams.
         */
        public ObjectParams newStringParams() {
            return this;
        }

        /**
         * Common (base) parameters: the caller's uid and skey.
         */
        public ObjectParams withCommon() {
            return addUid().addSkey();
        }

        public ObjectParams common() {
            return withCommon();
        }

        public ObjectParams withCommonParams() {
            return withCommon();
        }

        public ObjectParams addCommonParams() {
            return withCommon();
        }

        public ObjectParams withBaseParams() {
            return withCommon();
        }

        /**
         * Same effect as withCommon: uid first, then skey.
         */
        public ObjectParams withUserParams() {
            return addUid().addSkey();
        }

        public ObjectParams addUserParams() {
            return withUserParams();
        }

        public ObjectParams addAccountParams() {
            return withUserParams();
        }

        public ObjectParams withUid() {
            return addUid();
        }

        public ObjectParams putUid() {
            return addUid();
        }

        public ObjectParams withSkey() {
            return addSkey();
        }

        public ObjectParams putSkey() {
            return addSkey();
        }

        /**
         * Delegates to put, so nulls are stored and duplicates overwrite.
         */
        public ObjectParams addParam(String name, Object value) {
            return put(name, value);
        }

        public ObjectParams putParam(String name, Object value) {
            return put(name, value);
        }

        public ObjectParams setPage(int pageNo) {
            return addPageNo(pageNo);
        }

        public ObjectParams setPageSize(int pageSize) {
            return addPageSize(pageSize);
        }
    }

}
