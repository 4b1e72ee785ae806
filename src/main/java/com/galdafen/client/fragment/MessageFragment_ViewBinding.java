/*
 * Binds MessageFragment's three row fields to their views by id, each one required and cast to
 * LinearLayout. unbind nulls the fields again and can run only once.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.frag_message_replyLayout, "field 'replyLayout'", LinearLayout.class);
    target.zanLayout = Utils.findRequiredViewAsType(source, R.id.frag_message_zanLayout, "field 'zanLayout'", LinearLayout.class);
    target.atttentLayout = Utils.findRequiredViewAsType(source, R.id.frag_message_atttentLayout, "field 'atttentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Clearing target below makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyLayout = null;
    target.zanLayout = null;
    target.atttentLayout = null;
  }
}
