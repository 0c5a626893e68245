/*
 * Turns the providers held by a ComponentGraph, plus two caller strings, into an
 * ArticlePageViewModelFactory.
 */
package app.article.di;

import account.AccountManager;

import android.app.Application;

import repository.ArticlePageRepository;

import cart.CartStateHolder;

import components.ComponentGraph;

import provider.Provider;

import shoppinglist.ShoppingListRepository;

import app.state.FlowHolder;

/** Creates {@link ArticlePageViewModelFactory} instances from the providers of a component graph. */
public final class ComponentFactory {

    public final ComponentGraph graph;

    public ComponentFactory(ComponentGraph graph) {
        this.graph = graph;
    }

    /** Creates an ArticlePageViewModelFactory for the given two arguments. */
    public final ArticlePageViewModelFactory create(String galleryUrl, String objectId) {
        // Each call reads all six providers again, so every factory gets whatever the providers
        // yield at that moment. Each cast throws ClassCastException if its slot's provider yields
        // a different type. galleryUrl and objectId are passed through unchanged, in that order.
        ComponentGraph graph = this.graph;
        ArticlePageRepository articlePageRepository =
                (ArticlePageRepository) ((Provider) graph.first).get();
        ShoppingListRepository shoppingListRepository =
                (ShoppingListRepository) ((Provider) graph.second).get();
        CartStateHolder cartStateHolder = (CartStateHolder) ((Provider) graph.third).get();
        Application application = (Application) ((Provider) graph.fourth).get();
        FlowHolder flowHolder = (FlowHolder) ((Provider) graph.fifth).get();
        AccountManager accountManager = (AccountManager) ((Provider) graph.sixth).get();
        return new ArticlePageViewModelFactory(
                articlePageRepository,
                shoppingListRepository,
                cartStateHolder,
                application,
                flowHolder,
                accountManager,
                galleryUrl,
                objectId);
    }
}
