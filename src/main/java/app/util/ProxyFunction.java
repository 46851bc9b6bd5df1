/*
 * Resolver wrapper that applies its delegate unchanged. It reports the set of classes the delegate
 * supports, and which of those classes belong to the delegates in a list of sibling wrappers. That
 * list is consumed on the first call to getMatchedClasses and then dropped, so the match reflects
 * whatever the list held at that moment.
 */
package app.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProxyFunction implements Function<ResolveContext, ResolveResult>, MatchedClassSource, ClassSetSource {
    public Set<Class<?>> classCache = null;
    public final Resolver delegate;
    public List<ProxyFunction> pendingWrappers;

    public ProxyFunction(List<ProxyFunction> list, Resolver resolver) {
        this.delegate = resolver;
        this.pendingWrappers = list;
    }

    @Override
    @NotNull
    public ResolveResult apply(@NotNull ResolveContext resolveContext) {
        return this.delegate.apply(resolveContext);
    }

    @NotNull
    public Resolver getDelegate() {
        return this.delegate;
    }

    @Override // app.util.ClassSetSource
    @Nullable
    public final Set<Class<?>> getFixedClasses() {
        // Always null here, and isDeferred always returns false.
        return null;
    }

    @Override // app.util.ClassSetSource
    public final boolean isDeferred() {
        return false;
    }

    @Override // app.util.ClassSetSource
    @Nullable
    public Set<Class<?>> getSupportedClasses() {
        Resolver resolver = this.delegate;
        // A delegate that exposes no class set yields null here, which also makes
        // getMatchedClasses return null on every call.
        if (resolver instanceof ClassSetSource) {
            return ((ClassSetSource) resolver).getSupportedClasses();
        }
        return null;
    }

    // Computed once: delegate classes of the pending wrappers that this delegate supports
    @Override // app.util.MatchedClassSource
    @Nullable
    public Set<Class<?>> getMatchedClasses() {
        if (this.classCache == null && this.pendingWrappers != null) {
            Set<Class<?>> delegateClasses = getSupportedClasses();
            if (delegateClasses != null) {
                this.classCache = new HashSet();
                for (ProxyFunction proxyFunction : this.pendingWrappers) {
                    if (delegateClasses.contains(proxyFunction.getDelegate().getClass())) {
                        this.classCache.add(proxyFunction.getDelegate().getClass());
                    }
                }
            }
            // The list is dropped even when nothing matched, so later changes to it have no
            // effect. When no sibling's delegate class is supported, an empty set is cached.
            this.pendingWrappers = null;
        }
        return this.classCache;
    }
}
