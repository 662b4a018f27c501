/*
 * Empties the PersonalUi adapter's item list when it has items, then redraws the topic list so the
 * cleared state shows.
 */
package cn.mirelia.panda.wxapi;

import com.util.ListUtils;

final class PersonalClearRunnable
  implements Runnable
{
  final PersonalUi ui;

  PersonalClearRunnable(PersonalUi ui)
  {
    this.ui = ui;
  }

  @Override
  public final void run()
  {
    if (!ListUtils.isEmpty(this.ui.adapter.getItems()))
      this.ui.adapter.getItems().clear();
    this.ui.refreshTopicList();
  }
}
