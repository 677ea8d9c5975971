/*
 * A Kotlin function reference whose invoke switches on the kind byte. Kind 0 treats its argument
 * as a Context and builds a PurchaseRepository from that context's config manager and config
 * storage. Any other kind throws IllegalStateException naming the kind.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ComponentFactoryFunction extends FunctionReferenceImpl implements Function1 {
    public final byte kind;

    public ComponentFactoryFunction(int param, Object receiver, Class callerClass,
                                    String name, String desc, int flags, byte kind) {
        super(param, receiver, callerClass, name, desc, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0: {
                Context context = (Context) p1;
                // Both objects come from per-context holders. The config holder wraps the config
                // manager with selector 7.
                RemoteConfigManager configManager = (RemoteConfigManager) RemoteConfigManager.HOLDER.get(context);
                ConfigHolder pricesHolder = new ConfigHolder(configManager, (byte) 7);
                ConfigStorage storage = (ConfigStorage) ConfigStorage.HOLDER.get(context);
                return new PurchaseRepository(context, pricesHolder, new StoreDependencies(storage));
            }
            default:
                throw new IllegalStateException("ComponentFactoryFunction kind " + kind);
        }
    }
}
