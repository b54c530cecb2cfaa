/*
 * Base screen for typing a URL or search term: onCreate reads launch flags from the intent,
 * subclasses build the views and store history through the abstract methods, and initSearch
 * restores the chosen search engine from default shared preferences. visitUrlOrSearch trims the
 * input, logs a statistics event, hides the keyboard and, 200 ms later, either finishes or hands
 * the text to onAction. onAction then returns a result to the caller, launches BrowserActivity, or
 * opens the URL through DebugFlags. onCopySuggestion and visitUrlOrSearch dereference urlInput,
 * which this class never assigns.
 */
package com.syrilin.browser.urlenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrilin.BaseFragmentActivity;
import com.syrilin.NightModeListener;
import com.syrilin.browser.BrowserActivity;
import com.syrilin.browser.urlenter.model.SearchEngineModel;
import com.syrilin.browser.urlenter.widget.SuggestionCallback;
import com.syrilin.browser.urlenter.widget.UrlInputView;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.DebugFlags;
import com.syrilin.common.util.LogUtils;
import com.syrilin.common.util.UrlUtils;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;

import java.util.ArrayList;

public abstract class AbsBrowserSearchActivity extends BaseFragmentActivity implements TextWatcher,
    SuggestionCallback, NightModeListener {

  protected static final String TAG = "AbsBrowserSearchActivity";
  protected static final int GET_CODE = 0;
  protected RelativeLayout enter_url_bottom;
  // 输入法
  protected InputMethodManager imm;
  protected Button browser_go_btn;
  protected FrameLayout browser_clear;
  protected ImageView search_engine_icon;
  protected ImageView search_icon_change;
  /**
   * Search URL template whose %s is replaced by the keyword; null until changeSearchEngine runs or
   * a baidu template is filled in lazily.
   */
  protected String currentSearchUrl = null;
  protected View url_enter_ll;
  protected View enter_icon_ll;
  protected LinearLayout layout_transparent;
  protected String mCurrentTitle;
  protected boolean mFlag = true;
  protected String mLastInputString; // 保存输入的字符串
  private boolean fromBdIcon = false;
  protected boolean mGoSearch = false;
  private boolean toastNet = false;
  protected boolean mSelectAll = true;
  protected boolean mSearchChange = true;
  private boolean hideImeOnStart = false;
  /**
   * Static, so one value is shared by every instance of every subclass.
   */
  protected static int inputType = 0;
  private boolean transparent = true;
  /**
   * Created once and reused, so repeated offline attempts re-show the same toast instead of
   * stacking new ones.
   */
  private Toast netToast = null;
  UrlInputView urlInput;
  ListView suggestionList;
  SearchEngineModel currentSearchEngine = null;
  /**
   * Both listeners and the handler receive this activity at field initialization, before onCreate
   * runs.
   */
  protected final View.OnClickListener clickListener = new UrlEnterClickListener(this);
  protected final View.OnClickListener bottomBtnClickListener = new SuggestionClickListener(this);
  Handler handler = new UrlTextHandler(this);

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  /**
   * Null is ignored. The engine's toString is saved under "currentSearch" so initSearch can
   * rebuild it with SearchEngineModel.valueOf; commit writes synchronously.
   */
  protected void changeSearchEngine(final SearchEngineModel searchEngine) {
    if (searchEngine != null) {
      currentSearchEngine = searchEngine;
      search_engine_icon.setImageResource(searchEngine.small_icon);
      currentSearchUrl = searchEngine.url;

      SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
      edit.putString("currentSearch", searchEngine.toString());
      edit.commit();
    }
  }

  /**
   * Returns false at the first character in any block isChinese accepts, and true for an empty
   * string. Because General Punctuation counts, "abc—def" (em dash) returns false.
   */
  public boolean checkNameEnglish(String name) {
    char[] nameChars = name.toCharArray();
    for (int i = 0; i < name.length(); i++) {
      if (isChinese(nameChars[i])) return false;
    }
    return true;
  }

  public String getCurrentSearchUrl() {
    // Fills the default only when nothing has been set, so an engine chosen earlier is kept.
    if (currentSearchUrl == null) currentSearchUrl = "http://m.baidu.com/s?from=1009928c&word=%s";
    return currentSearchUrl;
  }

  public boolean getFromBdIconFlag() {
    return fromBdIcon;
  }

  protected abstract Activity getSearchActivity();

  /**
   * The keyboard is hidden before the browser starts. The URL travels as the intent data, and the
   * "kill_baidu" broadcast goes out before this screen finishes.
   */
  protected void goSearch(String url) {
    hideIme();
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.setClass(this, BrowserActivity.class);
    intent.putExtra("from local baidu search", fromBdIcon);
    intent.putExtra("searchShorcut", true);
    startActivity(intent);
    overridePendingTransition(0, R.anim.base_stay_orig_out);
    sendBroadcast(new Intent("kill_baidu"));
    finish();
  }

  public void hideIme() {

    View focus = this.getCurrentFocus();
    // 隐藏输入法
    if (imm != null && imm.isActive() && focus != null
        && focus.getWindowToken() != null) {
      try {
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (focus != null) {
      focus.clearFocus();
    }
  }

  /**
   * Uses the saved engine if one exists, otherwise the first default engine. Passing it through
   * changeSearchEngine updates the icon and template and saves it back to preferences.
   */
  protected void initSearch() {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    if (pref != null) {
      String currentSearch = pref.getString("currentSearch", null);
      if (currentSearch == null) {
        ArrayList<SearchEngineModel> defalutList = SearchEngines.getDefaultSearchEngines();
        if (defalutList != null && defalutList.size() > 0) {
          currentSearchEngine = defalutList.get(0);
        }
      } else {
        currentSearchEngine = SearchEngineModel.valueOf(currentSearch);
      }
      if (currentSearchEngine != null) {
        changeSearchEngine(currentSearchEngine);
      }
    }
  }

  protected abstract void initView();

  protected abstract void insertSearchInputHistory(String key);

  /**
   * Besides ideographs, this accepts general punctuation, CJK symbols and half/full-width forms,
   * so fullwidth Latin letters also count.
   */
  public boolean isChinese(char a) {
    Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
    return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
        || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
        || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
        || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
  }

  @Override
  public void onAction(String text, String title, String alt, int type) {

    // History is skipped in private mode and for suggestion types 8 and 9.
    if (!(DebugFlags.privateMode || type == 8 || type == 9)) {
      insertSearchInputHistory(text);
    } else {
      LogUtils.debug("UrlEnterListFragment", "In private mode,cancel insertSearchKeyword");
    }

    // Suggestion text framed by the prefix and postfix strings carries its keyword between “ and
    // ”. For example, “ cats ” yields "cats", which is put into the %s of the template. The
    // closing ” must follow the opening one, otherwise substring throws.
    if (text != null && text.startsWith(getString(R.string.suggest_search_pre))
        && text.endsWith(getString(R.string.suggest_search_postfix))) {
      int index = text.indexOf("“", 0);
      String rightString = text.substring(index + 1, text.indexOf("”", index));
      rightString = rightString.trim();
      if (currentSearchUrl == null) {
        currentSearchUrl = "http://m.baidu.com/s?from=1009928c&word=%s";
      }
      String url = URLUtil.composeSearchUrl(rightString, currentSearchUrl, "%s");

      // This branch does not navigate. It hands the URL back to the caller through setResult and
      // closes; the browser loads it in onActivityResult.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.putExtra("from local baidu search", fromBdIcon);
      setResult(RESULT_OK, intent);
      finish();
      overridePendingTransition(0, R.anim.base_stay_orig_out);
    } else {
      // Any other text is turned into a URL, or into a search URL built from currentSearchUrl; a
      // null result does nothing.
      String url = UrlUtils.fixUrlOrSearch(getApplicationContext(), text, true, currentSearchUrl);
      if (url != null) {
        // The offline check only runs when the caller passed "toastnet".
        if (toastNet && !ApplicationUtils.isNetworkAvailable(false)) {
          if (netToast == null) {
            netToast = Toast.makeText(this, R.string.net_no_geili, Toast.LENGTH_SHORT);
            netToast.show();
          } else {
            netToast.show();
          }
          return;
        }

        // "gosearch" decides between launching BrowserActivity here and opening the URL in place.
        if (mGoSearch) {
          goSearch(url);
        } else {
          DebugFlags.openUrl(this, url);
        }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Both orientation changes dismiss the keyboard, so it never carries over a rotation.
    switch (newConfig.orientation) {
      case Configuration.ORIENTATION_LANDSCAPE:
        hideIme();
        break;
      case Configuration.ORIENTATION_PORTRAIT:
        hideIme();
        break;
    }
  }

  @Override
  public void onCopySuggestion(String copyText) {
    if (copyText != null) {
      urlInput.setText(copyText);
      // Puts the cursor after the copied text so the user can keep typing.
      Selection.setSelection((Spannable) urlInput.getText(), copyText.length());
      if (imm != null) {
        try {
          imm.showSoftInput(urlInput, 0);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  @SuppressLint("NewApi")
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    // The theme is applied only for non-transparent launches. It is set before initView inflates
    // the views, so they pick it up.
    transparent = getIntent().getBooleanExtra("touming", false);
    if (!transparent) {
      if (isNight) setTheme(R.style.BrowserActivityTheme);
      else setTheme(R.style.BrowserUrlTheme);
    }
    mSearchChange = getIntent().getBooleanExtra("searchchange", true);
    initView();
    // imm is obtained after initView, so subclass initView code sees it as null.
    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    Intent i = getIntent();
    String currentUrl = i.getStringExtra("currentUrl");
    String currentTitle = i.getStringExtra("currentTitle");

    mGoSearch = i.getBooleanExtra("gosearch", false);
    toastNet = i.getBooleanExtra("toastnet", false);
    mSelectAll = i.getBooleanExtra("selectall", true);
    hideImeOnStart = i.getBooleanExtra("hideimme", false);
    fromBdIcon = i.getBooleanExtra("from local baidu search", false);
    // Runs after every flag is read, so subclass code can rely on mSelectAll and the other flags.
    setCurrentUrlToAddressBar(currentUrl);
    setCurrentTitle(currentTitle);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelled so the toast does not outlive the activity.
    if (netToast != null) {
      netToast.cancel();
      netToast = null;
    }
  }

  @Override
  public void onDismiss() {
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Only the first back event closes the screen, using the same exit animation as the other
    // exits; held-key repeats fall through.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      finish();
      overridePendingTransition(0, R.anim.base_stay_orig_out);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void setCurrentTitle(String currentTitle) {
    // A null title leaves the previous one in place.
    if (currentTitle != null) {

      mCurrentTitle = currentTitle;
    }
  }

  protected abstract void setCurrentUrlToAddressBar(String currentUrl);

  protected abstract void setInputType();

  public void visitUrlOrSearch() {
    String input = urlInput.getText().toString().trim();
    // Empty input just closes the screen after 200 ms; both branches hide the keyboard first.
    if (TextUtils.isEmpty(input)) {
      if (hideImeOnStart && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        hideIme();
      } else {
        hideIme();
      }
      new Handler().postDelayed(new FinishActivityRunnable(this), 200);
    } else {
     // The statistics event distinguishes a search keyword from a URL before acting.
     if(UrlUtils.isSearchKeyword(input.toString())){
      Statistics.onEvent(this, "sousuoword");
      }else{
        Statistics.onEvent(this, "sousuourl");
      }
      hideIme();
      // The trimmed input reaches ActionRunnable 200 ms after hideIme is called.
      new Handler().postDelayed(new ActionRunnable(this, input), 200);
    }
  }

  protected void voiceGotoDoing(int requestCode, int resultCode, Intent data) {
  }

}
