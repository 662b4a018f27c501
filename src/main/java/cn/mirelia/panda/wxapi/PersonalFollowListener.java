/*
 * Click handler for the PersonalUi follow button. When the user's flag is 2, it starts TaskRunner
 * task 10 with the user's id and registers PersonalFollowCallback under that same id.
 */
package cn.mirelia.panda.wxapi;

import android.view.View;

import cn.mirelia.panda.helper.TaskRunner;

final class PersonalFollowListener
  implements View.OnClickListener
{
  final PersonalUi ui;

  PersonalFollowListener(PersonalUi ui)
  {
    this.ui = ui;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.ui.user.getFlag() == 2)
    {
      TaskRunner.execute(10, this.ui.activity, Long.valueOf(this.ui.user.getUserid()));
      TaskRunner.setListener(10, new PersonalFollowCallback(this));
    }
  }
}
