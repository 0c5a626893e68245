/*
 * Keeps four lists, seeded in the constructor by passing a ComponentSet's services, factories,
 * listeners and handlers through f_2.R1. addFactory and addListener then append pairs of a value
 * and a Class to the factory and listener lists.
 */
package registry;

import java.util.ArrayList;
import java.util.Collection;

import app.codec.Transcoder;

import app.filter.Filter;

import components.ComponentSet;

import kotlin.Pair;

import xm.f_2;

public final class ComponentRegistry {
    public final ArrayList serviceEntries;
    public final ArrayList factoryEntries;
    public final ArrayList listenerEntries;
    public final ArrayList handlerEntries;

    public ComponentRegistry(ComponentSet component) {
        this.serviceEntries = f_2.R1((Collection) component.services);
        this.factoryEntries = f_2.R1((Collection) component.factories);
        this.listenerEntries = f_2.R1((Collection) component.listeners);
        this.handlerEntries = f_2.R1((Collection) component.handlers);
    }

    /**
     * Appends without checking for duplicates, so registering the same filter twice adds two
     * pairs.
     */
    public final void addFactory(Filter filter, Class range) {
        this.factoryEntries.add(new Pair(filter, range));
    }

    public final void addListener(Transcoder transcoder, Class range) {
        this.listenerEntries.add(new Pair(transcoder, range));
    }
}
