/*
 * HTTP callback for the navigation data request. It keeps the resolver and fragment for
 * NavUrlTask. A non-null success body starts NavUrlTask on a new thread, passing this callback and
 * the body; a failure is reported as a statistics event.
 */
package com.syrilin.module.home.indexpage;

import com.syrilin.DaohangApplication;
import com.syrilin.common.http.HttpCallback;
import com.pelvivia.log.Statistics;

class NavDataCallback extends HttpCallback {

    final IndexPageDataResolver resolver;
    final IndexHomeFragment fragment;

    NavDataCallback(IndexPageDataResolver resolver, Class bean,
            IndexHomeFragment fragment) {
        super(bean);
        this.resolver = resolver;
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(final String response) {
        super.onSuccess(response);
        // A null body starts no task.
        if (null != response) {
            new Thread(new NavUrlTask(this, response)).start();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String errorMsg) {
        super.onFailure(throwable, errorMsg);
        Statistics.onEvent(DaohangApplication.getApplication().getApplicationContext(),
                "first_page_get_data_error");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
