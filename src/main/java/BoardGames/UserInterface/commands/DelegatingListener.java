/*
 * Wraps another LoadOptions so progress, status and cancellation reach it, while results set
 * through the wrapper are dropped.
 */
package BoardGames.UserInterface.commands;

import CommonLibrary.tasks.LoadOptions;

final class DelegatingListener implements LoadOptions
{
  private final LoadOptions delegate;

  DelegatingListener(LoadOptions delegate)
  {
    this.delegate = delegate;
  }

  @Override
  public void setTotal(int total)
  {
    delegate.setTotal(total);
  }

  @Override
  public void addProgress(int delta)
  {
    delegate.addProgress(delta);
  }

  @Override
  public void showStatus(String label, boolean initial)
  {
    delegate.showStatus(label, initial);
  }

  @Override
  public Object getResult()
  {
    return delegate.getResult();
  }

  /**
   * getResult still reads the delegate, so a value passed to setResult here is never read back.
   */
  @Override
  public void setResult(Object result)
  {
    // Results are not passed on to the delegate
  }

  @Override
  public boolean isCancelled()
  {
    return delegate.isCancelled();
  }
}
