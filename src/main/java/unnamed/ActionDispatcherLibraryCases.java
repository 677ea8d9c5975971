// The cases of ActionDispatcher (a class that R8 merged) that belong to Compose, moved out as they stood; nothing in
// the app runs them. This file is left out of the build.
            case 1: {
                // Each case casts target to the type it expects, so a target of any other type
                // throws ClassCastException. Cases with no other result return qc4.a.
                s84 act = (s84) ((xz0) this.target).e.getValue();
                long a2 = act.a;
                return act;
            }
            case 2: {
                ud.K((og) this.target);
                return qc4.a;
            }
            case 3: {
                ((ax) this.target).o.getClass();
                throw new ClassCastException();
            }
            case 4: {
                return (pk) this.target;
            }
            case 5: {
                return (x83) this.target;
            }
            case 6: {
                ((kd1) this.target).K0();
                return qc4.a;
            }
            case 7: {
                return ((bi1) this.target).n();
            }
            case 8: {
                y22 act = (y22) this.target;
                // o is called only when act.g holds false and act.c is present; the case returns
                // qc4.a either way.
                if (!((Boolean) act.g.getValue()).booleanValue()) {
                    cg0 actor = act.c;
                    if (actor != null) {
                        actor.o();
                    }

                }
                return qc4.a;
            }
            case 9: {
                ki2 act = (ki2) this.target;
                act.f = false;

                // Iterated at the end of the case, after both passes have run.
                HashSet<ax> diffSet = new HashSet<>();

                // The same pass runs twice: first over act.d, looked up by index in act.e, then
                // over act.b, looked up by index in act.c.
                ll2 dirtysA = act.d;
                if (dirtysA != null) {
                    int numingr = 0;
                    Object[] data = dirtysA.a;
                    int size2 = dirtysA.b;

                    // i and numingr advance together, so data[numingr] walks the first size2
                    // entries in order.
                    for (int i = 0; i < size2; ) {
                        int o = numingr;
                        i++;
                        r22 nodes = (r22) data[o];
                        ll2 valuesA = act.e;
                        // The companion list is created on first use and stored back into act.e,
                        // so later runs reuse it.
                        if (valuesA == null) {
                            valuesA = new ll2();
                            act.e = valuesA;
                        }
                        d53 state = (d53) valuesA.g(numingr);

                        ii2 modifierNode = (ii2) nodes.F.g;
                        // ki2.b runs only for entries whose n flag is set; the others are skipped,
                        // but the index still advances, so later entries stay paired with the
                        // right state.
                        if (modifierNode.n) {
                            ki2.b(modifierNode, state);
                        }
                        numingr++;
                    }

                    // Called only after the loop has read every entry, and on act.e only when it
                    // exists.
                    dirtysA.d();
                    ll2 b = act.e;
                    if (b != null) {
                        b.d();
                    }
                }

                ll2 dirtysB = act.b;
                if (dirtysB != null) {
                    Object[] data = dirtysB.a;
                    int size2 = dirtysB.b;
                    int numingr = 0;

                    for (int i = 0; i < size2; ) {
                        int o = numingr;
                        i++;
                        ax modifier = (ax) data[o];
                        ll2 b2 = act.c;
                        if (b2 == null) {
                            b2 = new ll2();
                            act.c = b2;
                        }
                        d53 state = (d53) b2.g(numingr);

                        // As in the first pass, entries whose n flag is false are passed over
                        // without calling ki2.b.
                        if (modifier.n) {
                            ki2.b(modifier, state);
                        }

                        numingr++;
                    }

                    // Same order as the first pass: the walked list first, then its companion.
                    dirtysB.d();
                    ll2 b = act.c;
                    if (b != null) {
                        b.d();
                    }
                }

                for (ax modifiers : diffSet) {
                    modifiers.K0();
                }
                return qc4.a;
            }
            case 10: {
                Object rawOffset = ((d94) this.target).g();

                return rawOffset;
            }
            case 11: {
                Object inView = v03.m((v03) this.target);
                return inView;
            }
            case 12: {
                List<u53> state = (List<u53>) ((mz3) this.target).getValue();
                Iterator<u53> iterator = state.iterator();
                int i = 0;

                // index of the first entry with h set, or -1
                while (true) {
                    if (iterator.hasNext()) {
                        if (!((u53) iterator.next()).h) {
                            i++;
                            continue;
                        }
                        // Example: flags false, false, true give qw2(2). A list with no flag set,
                        // or an empty list, gives qw2(-1).
                        int natPrev = i;
                        return new qw2(natPrev);
                    }
                    return new qw2(-1);
                }
            }
            case 13: {
                hi3 act = (hi3) this.target;
                dj3 i = act.a;
                Object desc = act.d;
                Object rawOffset;
                // When act.d is null, f40.j receives the message, and if it returns, the case
                // yields null.
                if (desc != null) {
                    rawOffset = i.b(act, desc);
                } else {
                    f40.j("Value should be initialized");
                    rawOffset = null;
                }
                return rawOffset;
            }
            case 14: {
                qi3 act = (qi3) this.target;
                yi3 offset = act.c;

                if (offset != null) {
                    dw2[] dw2 = new dw2[0];
                    // xv1.n receives a copy of an empty dw2 array; the Bundle it returns is then
                    // passed to offset.i.
                    Bundle bundlePrev = xv1.n(Arrays.copyOf(dw2, 0));
                    offset.i(bundlePrev);
                    // An empty Bundle becomes null, so the result is null both when act.c is
                    // absent and when nothing was put into the Bundle.
                    if (!bundlePrev.isEmpty()) {
                        return bundlePrev;
                    }
                }
                return null;
            }
            case 15: {
                ((az3) this.target).start();
                return qc4.a;
            }
            case 16: {
                cn3 act = (cn3) this.target;
                oe offsetPrev = (oe) h96.r(act, jv2.a);
                act.A = offsetPrev;
                ne offsetData = null;
                if (offsetPrev != null) {
                    // The new ne copies the four fields a to d of the oe that was found. When none
                    // is found, both A and B become null.
                    offsetData = new ne(offsetPrev.a, offsetPrev.b, offsetPrev.c, offsetPrev.d);
                }
                act.B = offsetData;
                return qc4.a;
            }
            case 17: {
                jo3 act = (jo3) this.target;
                d94 z = act.e;
                // f falls back to 0 when act.e is null.
                long ts = 0L;
                if (z != null) {
                    ts = ((Number) z.m.getValue()).longValue();
                }
                act.f = ts;

                return qc4.a;
            }
            case 18: {
                return (ViewParent) this.target;
            }
            case 19: {
                fs3 act = (fs3) this.target;
                // 9205357640488583168L packs two NaN floats
                if (((cv3) act.c.getValue()).a != 9205357640488583168L
                        && !cv3.c(((cv3) act.c.getValue()).a)) {
                    // Q runs only when the packed value is neither that constant nor one that
                    // cv3.c accepts; otherwise the case returns null.
                    return act.a.Q(((cv3) act.c.getValue()).a);
                }
                return null;
            }
            case 20: {
                wv3 act = (wv3) this.target;
                x60 continuation = act.b;
                // resumeWith is called only while q() is an sq2. The case returns true whether or
                // not the continuation was resumed.
                if (continuation.q() instanceof sq2) {
                    hw3 a = hw3.Dismissed;
                    continuation.resumeWith(a);
                }
                return true;
            }
            case 21: {
                fx3 act = (fx3) this.target;
                do {
                    // Holding act.g keeps the body to one thread at a time. The field c marks a
                    // pass in progress: a nested run while c is set skips the body, and the
                    // finally block clears c even when an invoke throws. The surrounding loop
                    // repeats the whole pass while the method act.c() returns true.
                    synchronized (act.g) {
                        if (!act.c) {
                            act.c = true;

                            try {
                                em2 data = act.f;
                                Object[] objects = data.a;
                                int size2 = data.c;

                                for (int i = 0; i < size2; i++) {
                                    ex3 modifier = (ex3) objects[i];
                                    vl2 nodes = modifier.g;
                                    ug1 source = modifier.a;
                                    Object[] actAnim = nodes.b;
                                    long[] anim = nodes.a;
                                    // Each long holds eight one-byte slots. Example: an array of
                                    // length 3 gives lastGroup 1.
                                    int lastGroup = anim.length - 2;
                                    if (lastGroup >= 0) {
                                        int group = 0;
                                        // walk the control bytes, eight slots per group
                                        while (true) {
                                            long line = anim[group];
                                            // The constant is 0x8080808080808080 written as a
                                            // signed long. Because shifting ~line left by 7 moves
                                            // each byte's lowest bit under its high bit, a group
                                            // is skipped only when every one of its eight bytes
                                            // has the high bit set and the lowest bit clear.
                                            if ((~line << 7 & line & 0x8080808080808080L) != -9187201950435737472L) {
                                                // The sign trick gives 8 for every group before the
                                                // last and 7 for the last. With lastGroup 1, group 0
                                                // reads 8 slots and group 1 reads 7.
                                                int slots = 8 - (~(group - lastGroup) >>> 31);
                                                for (int j = 0; j < slots; j++) {
                                                    // a control byte below 0x80 marks an occupied slot
                                                    if ((line & 0xffL) < 128L) {
                                                        // Slot j of group g is entry g*8+j, so group 1, slot
                                                        // 2 reads entry 10.
                                                        source.invoke(actAnim[(group << 3) + j]);
                                                    }
                                                    line >>= 8;
                                                }
                                                // Only the last group reads fewer than 8 slots, so
                                                // this break ends the walk after it.
                                                if (slots != 8) {
                                                    break;
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break;
                                            }
                                            group++;
                                        }
                                    }

                                    // Runs once every occupied entry of this modifier has been
                                    // passed to source.
                                    nodes.b();
                                }
                            } finally {
                                act.c = false;
                            }

                        }
                    }
                } while (act.c());
                return qc4.a;
            }
            case 22: {
                n44 act = (n44) this.target;
                // Sets C to null and then runs w20.C, sb4.N and ud.K on the same object, in that
                // order.
                act.C = null;
                w20.C(act);
                sb4.N(act);
                ud.K(act);
                return true;
            }
            case 23: {
                qu1 act = (qu1) this.target;
                // Puts a in the high 32 bits and the low 32 bits of b in the low half. Example: a
                // = 3 and b = 5 give 3·2³² + 5 = 12884901893. The mask keeps a negative b from
                // spilling ones into a's half.
                long actXXPrev = (long) act.a << 32;
                long offsetNextPrev = actXXPrev;
                long z = act.b & 4294967295L;

                Object act2 = new mu1(offsetNextPrev | z);
                return act2;
            }
            case 24: {
                w54 act = (w54) this.target;
                // Same steps as case 22 on a w54, clearing y instead of C.
                act.y = null;
                w20.C(act);
                sb4.N(act);
                ud.K(act);
                return Boolean.valueOf(true);
            }
            case 25: {
                cg4 act = (cg4) this.target;
                qc4 unit = qc4.a;
                // Writes the same unit into h on every call.
                act.h.setValue(unit);
                return unit;
            }
        /**
         * Every other index lands here: target must be a th4, and its F is invoked with its view
         * B.
         */
        th4 act = (th4) this.target;
        View actXPrev = act.B;
        act.F.invoke(actXPrev);
        return qc4.a;
