package unnamed;

import android.content.Context;

public final class ComponentFactoryFunction extends BoundFunction implements ConsentCallback {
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
                context.getClass();
                PurchaseModule self = (PurchaseModule) this.receiver;
                RemoteConfigManager configManager = (RemoteConfigManager) RemoteConfigManager.holder.getInstance(context);
                ConfigHolder pricesHolder = new ConfigHolder(configManager, (byte) 7);
                ConfigStorage storage = (ConfigStorage) ConfigStorage.holder.getInstance(context);
                ImageChangedListener imageLoadedListener = new ImageChangedListener(storage, (byte) 6);
                return new PurchaseRepository(context, pricesHolder, imageLoadedListener);
            }
            default: {
                QueuedEvent newEvent = (QueuedEvent) p1;
                EventQueueOwner ballotHolder = (EventQueueOwner) this.receiver;
                BooleanHolder resultHolder = new BooleanHolder();
                ballotHolder.queue.update(newEvent, ballotHolder.filter, new QueueUpdateCallback(resultHolder, newEvent, (byte) 2));
                if (resultHolder.value) {
                    ballotHolder.onQueueChanged();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
