/*
 * Ends the double-click window of a MainItemClickListener. After 350 ms it sets the listener's
 * ready flag back to true, so the next click counts as a new first click.
 */
package cn.mirelia.panda.ui.itemview;

final class MainItemDebounceThread extends Thread
{
    final MainItemClickListener owner;
    
    MainItemDebounceThread(MainItemClickListener owner)
    {
    	super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(350L);
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        if (!owner.ready)
            owner.ready = true;
    }
}
