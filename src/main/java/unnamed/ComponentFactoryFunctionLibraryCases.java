// The case of ComponentFactoryFunction (a class that R8 merged) that belongs to an outside library, moved out as it
// stood. This file is left out of the build.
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
