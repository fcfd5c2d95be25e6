/*
 * Provides a keyword search screen driven by an on-screen keyboard view that types into an
 * EditText. Pressing the keyboard's search button stores the keyword and runs requestSearch, which
 * calls the service through submitRequest. The call posts a success message carrying the page
 * number and result, or a failure code. processData handles both: a page replaces or extends
 * searchLists, and the keyboard gives way to the result grid. The grid's callback loads the next
 * page as focus nears the end and opens MediaPlayerActivity for a clicked item; Back from the
 * grid, or the centre key on the search view, returns to an empty keyboard.
 */
package com.privilin.radio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privilin.radio.R;
import com.privilin.radio.adapter.SearchGridViewAdapter;
import com.privilin.radio.service.HiveTVService;
import com.privilin.radio.service.entity.SearchContentEntity;
import com.privilin.radio.service.entity.SearchResultBean;
import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.net.SafeRunnable;
import com.privilin.radio.view.BaseGridView;
import com.privilin.radio.view.InputKeyboardView;
import com.privilin.radio.view.ProgressDialog;
import com.tyj.scaleview.ScaleRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个搜索界面
 */

public class SearchActivity extends BaseActivity {

    private BaseGridView gvSearchResult;
    private InputKeyboardView keyboardView;
    private EditText etWords;
    private ScaleRelativeLayout search;

    /**
     * Message codes sent to handler and switched on in processData; only the success message
     * carries data.
     */
    private final static int REQUEST_SEARCH_RESULT_FAIL = -100;//请求失败
    private final static int REQUEST_SEARCH_RESULT_SUCCESS = 100;//请求成功

    private ProgressDialog loading;

    /**
     * Holds the last page that arrived, not the last one requested; a new search resets it to 1.
     */
    private int currentPage = 1;//当前页码
    private int currentPageSize = 12;//当前页大小
    /**
     * Stays -1 until the first result arrives, so currentPage < totalPage is false and no further
     * page can be requested before a total is known.
     */
    private int totalPage = -1;//总页数,第一次进入是个未定义的值
    /**
     * True from sending a next-page request until any result or failure reaches processData, so
     * only one page request is in flight at a time.
     */
    private boolean loadingPage;//下一页请求未返回
    private SearchGridViewAdapter mAdapter;

    /**
     * Written by the request runnables; processData reads the same object back from msg.obj.
     */
    private SearchResultBean searchResult;
    /**
     * The one list instance handed to the adapter; it is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<SearchContentEntity> searchLists = new ArrayList<SearchContentEntity>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        setOnClickListener();
    }

    private void initView() {
        keyboardView = getView(R.id.search_input_keyboard_view);
        etWords = getView(R.id.et_input_words);
        loading = getView(R.id.progress);
        gvSearchResult = getView(R.id.gv_search_result);
        search = getView(R.id.sr_search);

        keyboardView.requestFocus();
    }

    private void setOnClickListener() {
        // Ties the keyboard to the text field it types into; onSearchByFilmName reads the query
        // back from that field.
        keyboardView.setEtKeyWord(etWords);

        keyboardView.setTextChangeListener(keyboardTextChangeListener);
        keyboardView.setFunctionButtonClickListener(keyboardButtonClickListener);
    }

    InputKeyboardView.ITextChangeListener keyboardTextChangeListener
            = new InputKeyboardView.ITextChangeListener() {

        @Override public void onTextChanged(String finalText) {
            if (finalText.length() != 0 && finalText.equals("")) {
            }
        }
    };

    InputKeyboardView.IKeyboardButtonClickListener keyboardButtonClickListener
            = new InputKeyboardView.IKeyboardButtonClickListener() {
        @Override public void onSearchByHumanName() {

        }

        // Reads the typed text into keyWords; blank input shows a toast and sends no request.
        @Override public void onSearchByFilmName() {
            keyWords = etWords.getText().toString();
            if (!TextUtils.isEmpty(keyWords)) {
                Log.i("sxl","search onclick -- keyWords = "+keyWords);
                // A new search starts again from the first page.
                currentPage = 1;
                requestSearch(keyWords,currentPage+"",currentPageSize+"");
            } else {
                Toast.makeText(SearchActivity.this, "关键字不能为空", Toast.LENGTH_SHORT).show();
            }
        }

        @Override public void onBackDeleteChar() {
        }
    };

    /**
     * Set only by a new search and reused by every next-page request, so later pages keep the same
     * query even if the text field changes.
     */
    private String keyWords;
    /**
     * A non-empty result is posted with its page number to processData, which replaces the list
     * and stores the total page count; an empty or null list is treated like a failure.
     */
    protected void requestSearch(final String keyWords,final String page,final String per_page) {
        // The loading view is shown and brought to the front of its parent before the request;
        // processData hides it whatever the outcome.
        loading.setVisibility(View.VISIBLE);
        loading.bringToFront();
        submitRequest(new SafeRunnable() {
            @Override public void requestData() {
                Log.i("sxl","requestData keyWords = "+keyWords+"-- page = "+page+"-- per_page= "+per_page);
                HiveTVService service = new HiveTVService();
                searchResult = service.getSearchResult(keyWords,page,per_page);
                List<SearchContentEntity> list = searchResult.getContent_list();
                if (list!= null&&list.size()>0){
                    // page was built from an int, so parsing it back gives the same number; it
                    // travels in arg1 so processData can tell the first page from later ones.
                    handler.obtainMessage(REQUEST_SEARCH_RESULT_SUCCESS, Integer.parseInt(page), 0, searchResult).sendToTarget();
                }else{
                    handler.sendEmptyMessage(REQUEST_SEARCH_RESULT_FAIL);
                }
            }

            // A service error is reported with the same code as an empty result, so the failure
            // path treats both alike.
            @Override public void processServiceException(ServiceException e) {
              handler.sendEmptyMessage(REQUEST_SEARCH_RESULT_FAIL);
            }
        });
    }

    /**
     * Any outcome hides the loading indicator and ends a pending page request; only success swaps
     * the keyboard for the result grid.
     */
    @Override protected void processData(Message msg) {
        super.processData(msg);
        loading.setVisibility(View.GONE);
        loadingPage = false;
        switch (msg.what) {
            case REQUEST_SEARCH_RESULT_SUCCESS:
                // The first page replaces the list and a later page is appended to it; msg.arg1 is
                // the page that arrived.
                SearchResultBean result = (SearchResultBean) msg.obj;
                if (msg.arg1 == 1) {
                    searchLists.clear();
                }
                // Example with 12 items per page and 3 pages in total: page 1 leaves 12 items and
                // currentPage 1. Focus on item 9, 10 or 11 requests page 2, giving 24 items. Items
                // 21 to 23 then request page 3, after which currentPage 3 is no longer below
                // totalPage and loading stops.
                currentPage = msg.arg1;
                totalPage = result.getPage().getTotal_page();
                searchLists.addAll(result.getContent_list());
                keyboardView.setVisibility(View.GONE);
                gvSearchResult.setVisibility(View.VISIBLE);
                search.setFocusable(false);
                keyboardView.setVisibility(View.GONE);

                // The adapter is created once and then fed the same list, which setData redraws.
                if (mAdapter == null){
                    mAdapter = new SearchGridViewAdapter(this,searchLists);
                    gvSearchResult.setAdapter(mAdapter);
                }else{
                    mAdapter.setData(searchLists);
                }
                // Registered again on every successful page; it reads searchLists, currentPage and
                // totalPage when it fires, so it always acts on the newest values.
                mAdapter.setGVItemClickCallBack(new SearchGridViewAdapter.GVItemClickCallBack() {
                    @Override public void onFocusChange(int position) {
                        Log.i("tyj","position = "+position +" searchLists.size()="+searchLists.size());
                        // Matches the last three positions; with fewer than three items, only
                        // positions that exist can match.
                        if (position == searchLists.size()-1 || position == searchLists.size()-2 ||position == searchLists.size()-3){
                            // One page request at a time, and only for a page that exists;
                            // currentPage advances when the page arrives, so a failed page is
                            // asked again on the next focus.
                            if(!loadingPage && currentPage<totalPage){//继续加载
                                loadingPage = true;
                                // Captured so the arriving message reports the page actually
                                // requested, even if currentPage changes meanwhile.
                                final int nextPage = currentPage + 1;
                                submitRequest(new SafeRunnable() {
                                    @Override public void requestData() {
                                        HiveTVService service = new HiveTVService();
                                        searchResult = service.getSearchResult(keyWords,nextPage+"",currentPageSize+"");
                                        List<SearchContentEntity> list = searchResult.getContent_list();
                                        if (list!= null&&list.size()>0){
                                            handler.obtainMessage(REQUEST_SEARCH_RESULT_SUCCESS, nextPage, 0, searchResult).sendToTarget();
                                        }else{
                                            handler.sendEmptyMessage(REQUEST_SEARCH_RESULT_FAIL);
                                        }
                                    }

                                    @Override public void processServiceException(ServiceException e) {
                                        handler.sendEmptyMessage(REQUEST_SEARCH_RESULT_FAIL);
                                    }
                                });
                            }
                        }
                    }

                    @Override public void onClick(int position) {

                        // Both kinds pass the item id as podcastId, with the same image and intro
                        // extras; is_podcast "1" opens it as a channel and "0" as a program. Any
                        // other value starts MediaPlayerActivity with no extras.
                        SearchContentEntity searchContentEntity = searchLists.get(position);

                        String isPodcast = searchContentEntity.getIs_podcast();
                        String icon = searchContentEntity.getSmallMoImgUrl();
                        String podcastName = searchContentEntity.getTitle();
                        int itemID = Integer.parseInt(searchContentEntity.getId());
                        Intent intent = new Intent(SearchActivity.this,MediaPlayerActivity.class);

                        if(isPodcast.equals("1")){
                            intent.putExtra("type", "channel");
                            intent.putExtra("podcastId", searchContentEntity.getId());
                            intent.putExtra("videoURL", "");
                            intent.putExtra("imageUrl", icon);
                            intent.putExtra("podcastName", "");
                            intent.putExtra("programInfo", searchContentEntity.getIntrotext());
                            intent.putExtra("channelProgramId", "");
                            intent.putExtra("podcastContentTitle", "");
                        }else if(isPodcast.equals("0")){
                            intent.putExtra("type", "program");
                            intent.putExtra("podcastId", searchContentEntity.getId());
                            intent.putExtra("videoURL", "");
                            intent.putExtra("imageUrl", icon);
                            intent.putExtra("podcastName", "");
                            intent.putExtra("programInfo", searchContentEntity.getIntrotext());
                            intent.putExtra("channelProgramId", "");
                            intent.putExtra("podcastContentTitle", "");
                        }

                        startActivity(intent);
                    }

                });
                break;
            default:
                break;

        }
    }

    /**
     * The centre key acts only when the search view holds focus: it hides the grid, shows the
     * keyboard, moves focus there and clears the text, then still passes the key to the
     * superclass.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){

            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (search.hasFocus()){
                    Log.i("sxl","search hasFocus");
                    gvSearchResult.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    gvSearchResult.setVisibility(View.GONE);
                    // isShown also needs every ancestor visible, so focus moves and the text
                    // clears only once the keyboard is actually on screen.
                    if (keyboardView.isShown()) {
                        search.setFocusable(false);
                        keyboardView.requestFocus();
                        etWords.setText("");
                    }
                }

                break;
            // Back from the result grid returns to an empty keyboard and is consumed; when the
            // grid is not shown, Back goes to the superclass.
            case KeyEvent.KEYCODE_BACK:

                if (gvSearchResult.isShown()) {
                    gvSearchResult.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    gvSearchResult.setVisibility(View.GONE);
                    if (keyboardView.isShown()) {
                        search.setFocusable(false);
                        keyboardView.requestFocus();
                        etWords.setText("");
                    }
                    return true;
                }

                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }


}
