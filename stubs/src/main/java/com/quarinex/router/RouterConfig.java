// Stand-in for the maker's router config.
// Scheme, application, init handler, home screen and the registered command finders, route handlers and URL
// rewriters that the Router consults.
package com.quarinex.router;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import callback.ContextCallback;
import cmd.CmdFinder;
import routehandler.RouteHandler;
import urlrewrite.UrlRewriter;

public class RouterConfig {
    private final String scheme;
    private final Application application;
    private final ContextCallback handler;
    private final String homeActivity;
    private final List<CmdFinder> cmdFinders;
    private final List<RouteHandler> routeHandlers;
    private final List<UrlRewriter> urlRewriters;

    private RouterConfig(Builder b) {
        scheme = b.scheme;
        application = b.application;
        handler = b.handler;
        homeActivity = b.homeActivity;
        cmdFinders = b.cmdFinders;
        routeHandlers = b.routeHandlers;
        urlRewriters = b.urlRewriters;
    }

    public String getScheme() {
        return scheme;
    }

    public Application getApplication() {
        return application;
    }

    public ContextCallback getHandler() {
        return handler;
    }

    public String getHomeActivity() {
        return homeActivity;
    }

    public List<CmdFinder> getCmdFinders() {
        return cmdFinders;
    }

    public List<RouteHandler> getRouteHandlers() {
        return routeHandlers;
    }

    public List<UrlRewriter> getUrlRewriters() {
        return urlRewriters;
    }

    public static class Builder {
        private String scheme;
        private Application application;
        private ContextCallback handler;
        private String homeActivity;
        private final List<CmdFinder> cmdFinders = new ArrayList<>();
        private final List<RouteHandler> routeHandlers = new ArrayList<>();
        private final List<UrlRewriter> urlRewriters = new ArrayList<>();

        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setHandler(ContextCallback handler) {
            this.handler = handler;
            return this;
        }

        public Builder setHomeActivity(String homeActivity) {
            this.homeActivity = homeActivity;
            return this;
        }

        public Builder addCmd(CmdFinder finder) {
            cmdFinders.add(finder);
            return this;
        }

        public Builder addCmd(RouteHandler handler) {
            routeHandlers.add(handler);
            return this;
        }

        public Builder addCmd(UrlRewriter rewriter) {
            urlRewriters.add(rewriter);
            return this;
        }

        public RouterConfig build() {
            return new RouterConfig(this);
        }
    }
}
