/*
 * Reuses the product result screen unchanged; start only attaches the given bundle as extras so
 * the inherited code can read them.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class KwBrivaLorSearchResultActivity extends KwProductSearchResultActivity {


    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, KwBrivaLorSearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
