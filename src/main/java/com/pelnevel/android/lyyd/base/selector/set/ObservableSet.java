/*
 * A HashSet that calls each subscribed Observer whenever add, addAll, remove or removeAll is
 * called with a non-null argument. Observers are told before the set changes, and whether or not
 * anything changes at all. A null argument is ignored and reported as true.
 */
package com.pelnevel.android.lyyd.base.selector.set;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ObservableSet<T> extends HashSet<T>
{
    private List<Observer> observerEvents = new ArrayList<>();

    public void subscribeEvent(Observer event)
    {
        if (null == event) { return; }
        observerEvents.add(event);
    }

    public boolean unsubscribeEvent(Observer event)
    {
        // A null observer counts as removed and returns true.
        if (null == event) { return true; }
        return observerEvents.remove(event);
    }

    public void clearObserverEvent()
    {
        observerEvents.clear();
    }

    @Override
    public boolean add(T object)
    {
        if (null == object) { return true; }

        // Observers run before super.add, so they still see the contents as they were before this
        // call.
        for (Observer event : observerEvents)
        {
            event.onChanged();
        }

        return super.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection)
    {
        if (null == collection) { return true; }

        for (Observer event : observerEvents)
        {
            event.onChanged();
        }

        return super.addAll(collection);
    }

    @Override
    public boolean remove(Object object)
    {
        if (null == object) { return true; }

        for (Observer event : observerEvents)
        {
            event.onChanged();
        }

        return super.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection)
    {
        if (null == collection) { return true; }

        for (Observer event : observerEvents)
        {
            event.onChanged();
        }

        // Removal goes through the overridden remove, so observers fire once up front and again
        // for each non-null element.
        boolean changed = false;
        for (Object object : collection)
        {
            changed |= remove(object);
        }

        return changed;
    }

    public interface Observer
    {
        public void onChanged();
    }
}
