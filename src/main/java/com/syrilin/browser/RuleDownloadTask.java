package com.syrilin.browser;

import com.syrilin.common.js.model.Adrule;

/**
 * 下载规则文件
 */
class RuleDownloadTask implements Runnable {
	/**
	 * Downloads one rule through the manager's ad-block API, passing null as the last argument.
	 */
	final AdRuleUpdater manager;
	private Adrule rule;
	
	public RuleDownloadTask(AdRuleUpdater manager, Adrule rule) {
		this.manager = manager;
		this.rule = rule;
	}
	
	@Override
	public void run() {
		manager.adBlockApi.downloadRule(manager.activity, rule, null);
	}
}
