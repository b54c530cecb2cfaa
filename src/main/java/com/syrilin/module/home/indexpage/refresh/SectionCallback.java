/*
 * Contract for loading one home-page section, given its position and a NavBean.
 */
package com.syrilin.module.home.indexpage.refresh;

import com.syrilin.module.home.indexpage.model.NavBean;

interface SectionCallback {
    void loadSection(int i, NavBean navBean);
}
