/*
 * Shows a three-page image guide with a sliding indicator over three gray dots, and in the
 * background probes a line taken from the home-page data in the launching intent. initView reads
 * that JSON and makes one WebSocket attempt to the line, then builds the pager and the dots.
 * Whichever socket callback fires records CF_LINE_STATUS, closes the socket and requests the line
 * list, and loadProxyList then stores and selects one proxy from it. The start button and onPause
 * both mark the guide as seen, and the button passes the same extras on to MainActivity.
 */
package com.dd.antss.ui.v2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.entity.down.ProxyListBean;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.dd.antss.ui.adapter.GuideViewPagerAdapter;
import com.google.gson.Gson;

import app.api2.ApiRequest;
import app.api2.RequestCallback;
import app.binding.GuideActivityBinding;
import app.proxy.ProxyManager;
import app.util.ActivityNavigator;
import app.util.SslUtils;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.StatusBarUtils;
import app.utils.ToastUtils;

import dev.gustavoavila.websocketclient.WebSocketClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎引导页面Activity
 * <p>
 * 该类展示应用的引导页面，通过WebSocket连接与服务器建立连接，
 * 并处理代理服务器的连接和请求响应。
 */
public class WelcomeGuideActivity extends BaseActivity<GuideActivityBinding> {
  /**
   * Indicator dots created in addDots; bindPageListeners measures their spacing through the
   * container's children rather than through these fields.
   */
  public ImageView dot1, dot2, dot3;
  public WebSocketClient webSocketClient;
  /**
   * Drawable ids for the pager pages in display order; the three images match the three dots that
   * addDots adds.
   */
  public ArrayList<Integer> images;
  /**
   * Pixel distance between the left edges of two neighbouring dots. It stays 0 until the first
   * layout pass, so scroll events before then keep the indicator at margin 0.
   */
  public int dotSpacing;
  /**
   * Intent extras, kept so that the start button can forward them unchanged; may be null.
   */
  public Bundle extras;

  @Override
  public void initParams() {
    // 初始化引导页图片列表
    images = new ArrayList<Integer>();
    images.add(R.mipmap.img_1);
    images.add(R.mipmap.img_2);
    images.add(R.mipmap.img_3);
  }

  @Override
  public void initView() {
    extras = getIntent().getExtras();

    // 从Intent中获取首页数据并初始化WebSocket连接
    if (extras != null) {
      String json = extras.getString("json_home_page");
      // Gson returns null for a null string, so a missing json_home_page key ends at the homeBean
      // null check below instead of throwing.
      HomeBean homeBean = new Gson().fromJson(json, HomeBean.class);

      if (homeBean != null && homeBean.getData().getCfLine() != null) {
        // A connection is made only when extras holds a parseable json_home_page with a CF line.
        // Without them no line list is requested from this screen, since loadProxyList is called
        // only from the client callbacks.
        connectWebSocket(homeBean.getData().getCfLine());
      }
    }

    // 设置Activity特性
    getSwipeBackLayout().setEnableGesture(false); // 禁用手势
    StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT); // 设置透明状态栏
    binding.viewPager.setAdapter(new GuideViewPagerAdapter(images, this));

    // addDots must run before bindPageListeners, because that method's layout callback reads
    // children 0 and 1 of inLayout.
    addDots();
    bindPageListeners();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
  }

  @Override
  public void initListener() {
    // 设置开始按钮点击事件
    binding.startButton.setOnClickListener(v -> {
      // Marks the guide as seen before leaving, the same flag that onPause also sets.
      PrefsUtils.setFirst(this, true);
      ActivityNavigator.startActivityWithExtrasAndFinish(getHostActivity(), MainActivity.class, extras, true);
    });
  }

  /**
   * 加载数据（当前为空实现）
   */
  @Override
  public void loadData() {
  }

  /**
   * 获取宿主Activity
   *
   * @return 当前Activity实例
   */
  @Override
  public Activity getHostActivity() {
    return WelcomeGuideActivity.this;
  }

  /**
   * 获取布局资源ID
   *
   * @return 布局资源ID
   */
  @Override
  public int getLayoutId() {
    return R.layout.activity_guide;
  }

  /**
   * 添加页面指示器小圆点
   * <p>
   * 创建并配置三个ImageView作为页面指示点，并添加到指定布局中。
   */
  public final void addDots() {
    // 创建第一个指示点
    dot1 = new ImageView(this);
    dot1.setImageResource(R.drawable.gray_dot);
    // One LayoutParams instance is shared by all three dots, each with a 16 px right margin
    // (setMargins takes pixels), so the gap between dot left edges is the dot width plus 16.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, 0, 16, 0); // 设置右侧边距
    binding.inLayout.addView(dot1, params);

    // 创建第二个指示点
    dot2 = new ImageView(this);
    dot2.setImageResource(R.drawable.gray_dot);
    binding.inLayout.addView(dot2, params);

    // 创建第三个指示点
    dot3 = new ImageView(this);
    dot3.setImageResource(R.drawable.gray_dot);
    binding.inLayout.addView(dot3, params);
  }

  /**
   * 请求代理服务器列表
   *
   * @param status WebSocket连接状态（0-连接失败，1-连接成功）
   */
  public final void loadProxyList(int status) {
    // status passes the probe's outcome on to the request: 1 from onOpen, 0 from onException.
    new ApiRequest().getLineList(this, status, "outChina", new RequestCallback() {
      @Override
      public void onFailure() {
        showNetError();
      }

      @Override
      public void onSuccess(String s) {
        try {
          ProxyListBean proxyListBean = new Gson().fromJson(s, ProxyListBean.class);
          // A null or empty list ends the callback with no change to the selection and no message.
          if (proxyListBean != null && proxyListBean.getData() != null && proxyListBean.getData().size() != 0) {

            List<ProxyBeanDown> data = proxyListBean.getData();
            if (data != null && data.size() != 0) {
              ProxyBeanDown selectProxy = null;
              // The previously selected line, stored as JSON; it is used only to keep that choice
              // if the new list still offers it.
              String jsonStr = PrefsUtils.getStringValue(getHostActivity(), "selectIp");
              ProxyBeanDown savedProxy = null;
              try {
                // If nothing usable is stored, savedProxy stays null (a parse error is caught)
                // and the loop below matches nothing.
                savedProxy = new Gson().fromJson(jsonStr, ProxyBeanDown.class);
              } catch (Exception e) {
                e.printStackTrace();
              }
              // Keeps the saved choice only when a line with an equal ip and port is in the new
              // list. For example, a saved A:443 with the list [B:80, A:443] selects A:443, while
              // a saved A:8443 falls back to the first entry, B:80.
              for (ProxyBeanDown line : data) {
                try {
                  if (savedProxy == null) {
                    continue;
                  }
                  if (savedProxy.getIp() == null || savedProxy.getPort() == null) {
                    continue;
                  }

                  if (savedProxy.getIp().equals(line.getIp())
                          && savedProxy.port.equals(line.port)) {
                    selectProxy = line;
                    break;
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              if (selectProxy == null) {
                selectProxy = data.get(0);
              }

              try {
                // The selection, kept or fallback, is written back so the next load matches
                // against it, and is handed to ProxyManager as the current proxy.
                PrefsUtils.put(getHostActivity(), "selectIp", new Gson().toJson(selectProxy));
                ProxyManager.getInstance().setSelectedProxy(selectProxy);
                LogUtils.log(" 切换线路");
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              ToastUtils.showToast(getHostActivity(), "获取线路列表失败");
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFinish() {
      }
    });
  }

  /**
   * 连接WebSocket服务器
   *
   * @param cfLine 首页数据中的线路信息
   */
  public final void connectWebSocket(ProxyBeanDown cfLine) {
    URI uri;
    try {
      uri = new URI(String.format("wss://%s:%s", cfLine.ip, cfLine.port));
    } catch (URISyntaxException e) {
      e.printStackTrace();
      return;
    }

    // 创建WebSocket客户端
    webSocketClient = new WebSocketClient(uri) {
      @Override
      public void onOpen() {
        LogUtils.log("webSocketClient : onOpen");
        // A successful open serves only as a reachability check: the status is saved, the list is
        // requested with 1, and the socket is closed without exchanging messages.
        PrefsUtils.setIntValue(getHostActivity(), "CF_LINE_STATUS", 1);
        loadProxyList(1);
        WelcomeGuideActivity.this.webSocketClient.close();
      }

      @Override
      public void onTextReceived(String s) {
      }

      @Override
      public void onCloseReceived() {
      }

      @Override
      public void onException(Exception e) {
        LogUtils.log("webSocketClient : onException" + e.getMessage());
        // The failure path mirrors onOpen with status 0; automatic reconnection is disabled below,
        // so a failed attempt is not retried.
        loadProxyList(0);
        PrefsUtils.setIntValue(getHostActivity(), "CF_LINE_STATUS", 0);
        WelcomeGuideActivity.this.webSocketClient.close();
      }

      @Override
      public void onPongReceived(byte[] bytes) {
      }

      @Override
      public void onPingReceived(byte[] bytes) {
      }

      @Override
      public void onBinaryReceived(byte[] bytes) {
      }
    };

    webSocketClient.setSSLSocketFactory(SslUtils.createSslSocketFactory());
    // Connect and read timeouts of 5000 ms each limit how long a stalled attempt can delay the
    // callbacks.
    webSocketClient.setConnectTimeout(5000);
    webSocketClient.setReadTimeout(5000);
    webSocketClient.disableAutomaticReconnection();
    webSocketClient.connect();
  }

  /**
   * 绑定页面滚动监听器
   * <p>
   * 监听页面滚动事件，同步更新指示点的位置
   */
  public final void bindPageListeners() {
    // 获取指示点间距
    binding.lightDots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // 计算两个相邻指示点的水平距离
        dotSpacing = binding.inLayout.getChildAt(1).getLeft() - binding.inLayout.getChildAt(0).getLeft();
        // 移除监听器避免多次调用
        binding.lightDots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });

    // 监听页面切换事件
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 计算当前页面的滚动偏移量
        float offset = dotSpacing * (position + positionOffset);
        // 更新指示点的位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.lightDots.getLayoutParams();
        // Moves the indicator with the finger between dots: with spacing 40, position 1 and
        // positionOffset 0.5 give 40 × 1.5 = 60. The int cast truncates any fraction.
        params.leftMargin = (int) offset;
        binding.lightDots.setLayoutParams(params);
      }

      @Override
      public void onPageSelected(int position) {
        // 计算选中页面的偏移量
        float offset = dotSpacing * position;
        // 更新指示点的位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.lightDots.getLayoutParams();
        // Snaps the indicator to the selected dot; for example, page 2 with spacing 40 gives a
        // margin of 80.
        params.leftMargin = (int) offset;
        binding.lightDots.setLayoutParams(params);
      }
    });
  }

  /**
   * 页面暂停时标记用户已访问过引导页面
   */
  @Override
  public void onPause() {
    super.onPause();
    // Leaving the screen in any way, not only through the start button, marks the guide as seen.
    PrefsUtils.setFirst(this, true); // 标记用户已访问过引导页面
  }
}
