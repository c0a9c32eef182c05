// Stand-in for the maker's URL rewriter: the router passes each link through it before resolving its cmd.
package urlrewrite;

import android.content.Context;

public interface UrlRewriter {
    void init(Context context);

    String rewrite(String url);
}
