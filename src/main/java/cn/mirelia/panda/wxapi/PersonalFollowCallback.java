/*
 * Handles the outcome of the follow request started by PersonalFollowListener. On success it sets
 * the user's flag to 1, changes the label text and button background, and shows a toast; failures
 * are ignored.
 */
package cn.mirelia.panda.wxapi;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskListener;

import com.common.util.MessageUtil;

final class PersonalFollowCallback extends TaskListener
{
  final PersonalFollowListener host;

  PersonalFollowCallback(PersonalFollowListener host)
  {
    this.host = host;
  }

  @Override
  public final void onFailure(Object result)
  {
  }

  @Override
  public final void onSuccess(Object result)
  {
    // Flag 1 replaces 2, the value PersonalFollowListener requires before sending a request, so a
    // second tap sends nothing.
    this.host.ui.user.setFlag(1);
    this.host.ui.flagText.setText("正在关注");
    this.host.ui.flagButton.setBackgroundResource(R.drawable.corner_round_cccccc);
    MessageUtil.init(this.host.ui.activity);
    MessageUtil.show("");
  }
}
