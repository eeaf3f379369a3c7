/*
 * Declares a runner that takes a Callable and a completion callback receiving its value or
 * Throwable.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

public interface AsyncRunner {
    <Value> void runAsync(Callable<Value> work,
                          BiConsumer<? super Value, ? super Throwable> completion);
}
