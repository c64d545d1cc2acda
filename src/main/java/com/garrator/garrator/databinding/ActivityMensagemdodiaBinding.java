/*
 * Typed view holder for the activity_mensagemdodia layout. It keeps a final reference to each of
 * ten views with an id, set once by the constructor, and offers static inflate and bind factories.
 * Every overload funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_mensagemdodia, filling in DataBindingUtil's default binding component when
 * none is given. Callers therefore receive the concrete subclass built for that layout.
 */
package com.garrator.garrator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.applovin.mediation.ads.MaxAdView;
import com.garrator.garrator.R;

public abstract class ActivityMensagemdodiaBinding extends ViewDataBinding {
  @NonNull
  public final MaxAdView AppLovinBanner300x250Top;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout linearNotificacao;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Spinner spinnerHourNotification;

  @NonNull
  public final SwitchCompat switchNotificacao;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final WebView webview;

  /**
   * Called only by the concrete subclass, which passes the views it found in the inflated tree.
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the binding
   * tracks.
   */
  protected ActivityMensagemdodiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxAdView AppLovinBanner300x250Top, FrameLayout adViewContainer, Guideline guideline,
      LinearLayout linearNotificacao, NestedScrollView nestedScrollView, ProgressBar progress,
      Spinner spinnerHourNotification, SwitchCompat switchNotificacao, TextView textView4,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AppLovinBanner300x250Top = AppLovinBanner300x250Top;
    this.adViewContainer = adViewContainer;
    this.guideline = guideline;
    this.linearNotificacao = linearNotificacao;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.spinnerHourNotification = spinnerHourNotification;
    this.switchNotificacao = switchNotificacao;
    this.textView4 = textView4;
    this.webview = webview;
  }

  @NonNull
  public static ActivityMensagemdodiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument form with DataBindingUtil's default component. When
    // attachToParent is true, the inflater adds the inflated root to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMensagemdodiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityMensagemdodiaBinding>inflateInternal(inflater, R.layout.activity_mensagemdodia, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityMensagemdodiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMensagemdodiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMensagemdodiaBinding>inflateInternal(inflater, R.layout.activity_mensagemdodia, null, false, component);
  }

  public static ActivityMensagemdodiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMensagemdodiaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_mensagemdodia layout, because
    // ViewDataBinding.bind picks the binding class by that layout id.
    return (ActivityMensagemdodiaBinding)bind(component, view, R.layout.activity_mensagemdodia);
  }
}
