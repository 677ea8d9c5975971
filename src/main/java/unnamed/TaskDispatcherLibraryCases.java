// The cases of TaskDispatcher (a class that R8 merged) that belong to outside libraries (Compose and others), and
// case 14, which nothing in the app runs, moved out as they stood. This file is left out of the build.
                case 1:
                    {
                        // Returns the view's metrics when PackedSizes.equal reports the two packed
                        // sizes equal, and otherwise a density built from the view's context.
                        ViewHolderRef holder = (ViewHolderRef) this.target;
                        boolean sizesEqual = PackedSizes.equal(0L, 0L);
                        View view = holder.view;
                        return sizesEqual ? ViewMetrics.of(view) : DensityWrapper.wrap(BooleanValues.densityOf(view.getContext()));
                    }
                /**
                 * Blocks the calling thread until the latch is counted down, as runLatchWork does
                 * after its work, then returns unit.
                 */
                case 3:
                    ((LatchHolder) this.target).latch.await();
                    return unit;
                case 4:
                    return ((DataTask) this.target).compute();
                case 5:
                    {
                        InputMethodHelper platformEditViewHelper = (InputMethodHelper) this.target;
                        // The input method service is looked up through the view's context.
                        // getSystemService returns null when the service is unavailable, and the
                        // cast passes that null on.
                        Object inputManager = platformEditViewHelper.view.getContext().getSystemService("input_method");
                        return (InputMethodManager) inputManager;
                    }
                case 6:
                    {
                        LayoutDelegate layoutDelegate = ((LayoutTreeNode) this.target).layoutDelegate;
                        // Placement is flagged on the measure pass even when there is no lookahead
                        // pass to invalidate.
                        layoutDelegate.measurePass.needsPlacement = true;
                        LookaheadPass lookaheadPassDelegate = layoutDelegate.lookaheadPass;
                        if (lookaheadPassDelegate != null) {
                            lookaheadPassDelegate.invalidate();
                        }
                        return unit;
                    }
                case 7:
                    {
                        // The store is reached through the host's owner, and an already entered
                        // store is reported through CompositionErrors.fail before enter() is
                        // called.
                        ManagedStore managedValuesStore = (ManagedStore) ((ComposeViewHost) this.target).owner.store;
                        // A disposed store is skipped silently. The entered flag is set only after
                        // enter() returns, so a throwing enter() leaves it unset.
                        if (!managedValuesStore.disposed) {
                            if (managedValuesStore.entered) {
                                CompositionErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                            }
                            managedValuesStore.enter();
                            managedValuesStore.entered = true;
                        }
                        return unit;
                    }
                /**
                 * Cases 9, 10 and 19 only read a value from their target and return it.
                 */
                case 9:
                    return ((ValueHolder) this.target).value;
                case 10:
                    return ((StateOwner) this.target).currentState();
                case 11:
                    {
                        DragState moveOnDrag = (DragState) this.target;
                        // A new DragHandler is built on every call, and they all share the same
                        // DragState.
                        return new DragHandler(moveOnDrag);
                    }
                case 12:
                    {
                        IdSource source = (IdSource) this.target;
                        // Each call yields a fresh random UUID string. The source target is not
                        // consulted.
                        UUID uuid = UUID.randomUUID();
                        // toString gives the 36-character hyphenated form of the random UUID.
                        String uuidString = uuid.toString();
                        return uuidString;
                    }
                case 13:
                    {
                        PositionDispatcher onGloballyPositionedNode = (PositionDispatcher) this.target;
                        // The pending callback is cleared before dispatching, so it is cleared
                        // even if dispatch throws.
                        onGloballyPositionedNode.pendingCallback = null;
                        // The try/finally keeps beginSection and endSection paired on this thread
                        // even when dispatch throws, since android.os.Trace sections nest per
                        // thread.
                        Trace.beginSection("OnPositionedDispatch");
                        try {
                            onGloballyPositionedNode.dispatch();
                        } finally {
                            Trace.endSection();
                        }
                        return unit;
                    }
                case 14:
                    /**
                     * Returns the ScreenshotHelpers for the activity held by the ActivityRef; the
                     * cast requires that activity to be a ScreenshotActivity.
                     */
                    return ScreenshotHelpers.forActivity((ScreenshotActivity) ((ActivityRef) this.target).activity);
                case 15:
                    return Loaders.load((IconSource) this.target);
                case 16:
                    {
                        // The target is cast to OverlayUi but used only through its LifecycleHost
                        // side.
                        LifecycleHost overTop = (OverlayUi) this.target;
                        // Each call adds a new OverlayObserver to the overlay's lifecycle, so
                        // running this twice registers two observers.
                        overTop.lifecycle().addObserver(new OverlayObserver(overTop, (byte) 0));
                        return unit;
                    }
                case 18:
                    {
                        // Compares the head version of the root's node list with lastVersion. When
                        // they differ, every tracked entry is marked invalidated and the root is
                        // asked to lay out again.
                        LayoutHelper placement = ((LayoutOwnerHost) this.target).layoutHelper();
                        LayoutTreeNode layoutNode = placement.root;
                        // The cast requires nodes() to return a NodeList; its head's version is
                        // the value compared.
                        int currentVersion = ((NodeList) layoutNode.nodes()).head.version;
                        // Nothing is invalidated or relaid out unless the head version differs
                        // from lastVersion.
                        if (placement.lastVersion != currentVersion) {
                            PackedObjectSet entries = placement.trackedEntries;
                            Object[] elements = entries.elements;
                            long[] metadata = entries.metadata;
                            // This is the index of the last metadata word scanned. With fewer than
                            // two words it is negative, and nothing is scanned.
                            int length = metadata.length - 2;
                            if (length >= 0) {
                                int j = 0;
                                while (true) {
                                    // Each metadata word packs eight one-byte slot states, with
                                    // the lowest slot in the lowest byte.
                                    long word = metadata[j];
                                    // Skip groups whose slots are all empty or deleted
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        // Every word but the last covers 8 slots. When j ==
                                        // length, ~(j - length) >>> 31 is 1, so the last word
                                        // covers 7.
                                        int slots = 8 - (~(j - length) >>> 31);
                                        // Example: a slot byte of 0x05 is under 128 and marks its
                                        // element invalidated, while a byte of 0x80 or above
                                        // leaves it alone.
                                        for (int slot = 0; slot < slots; slot++) {
                                            // A low byte under 128 has its high bit clear, which
                                            // marks a full slot. Its element sits at index j * 8 +
                                            // slot.
                                            if ((0xffL & word) < 128L) {
                                                ((TrackedEntry) elements[(j << 3) + slot]).invalidated = true;
                                            }
                                            // Shifting right moves the next slot's byte into the
                                            // low eight bits. On a long, >>= is arithmetic, but
                                            // only the low byte is ever read.
                                            word >>= 8;
                                        }
                                        // Only the shorter last group can fail this test, so it
                                        // ends the scan.
                                        if (slots != 8) {
                                            break;
                                        }
                                    }
                                    // The scan ends after the word at index length, whether or not
                                    // that word was skipped.
                                    if (j == length) {
                                        break;
                                    }
                                    j++;
                                }
                            }
                            // A lookahead root requests lookahead relayout, and a plain node
                            // requests normal relayout. Either request is skipped when one is
                            // already pending.
                            if (layoutNode.lookaheadRoot != null) {
                                if (!layoutNode.layoutDelegate.lookaheadPending) {
                                    LayoutTreeNode.requestLookaheadRelayout(layoutNode, false, 7);
                                }
                            } else if (!layoutNode.isLayoutPending()) {
                                LayoutTreeNode.requestRelayout(layoutNode, false, 7);
                            }
                        }
                        return unit;
                    }
                case 19:
                    /**
                     * The cast requires a ValueSourceImpl behind the ValueSource.
                     */
                    return ((ValueSourceImpl) (ValueSource) this.target).value;
                default:
                    {
                        InputConnectionHost androidInputConnection = (InputConnectionHost) this.target;
                        // Any case number not listed lands here and builds a BaseInputConnection
                        // on the host's view, with fullEditor set to false.
                        return new BaseInputConnection(androidInputConnection.view, false);
                    }
