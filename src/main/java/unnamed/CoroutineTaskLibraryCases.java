// The cases of CoroutineTask (a class that R8 merged) that belong to outside libraries (the ads SDK and others), moved
// out of the app's class as they stood; nothing in the app runs them. This file is left out of the build.
            case 0:
                return new CoroutineTask((ConfigLoader) state, continuation, (byte) 0);
            case 3:
                return new CoroutineTask((CounterHolder) state, continuation, (byte) 3);
            case 5:
                return new CoroutineTask((sg1) state, continuation, (byte) 5);
            case 6:
                return new CoroutineTask((ads_mobile_sdk.bd0) state, continuation, (byte) 6);
            case 7:
                return new CoroutineTask((ads_mobile_sdk.gp3) state, continuation, (byte) 7);
            case 8:
                return new CoroutineTask((ads_mobile_sdk.e61) state, continuation, (byte) 8);
            case 9:
                return new CoroutineTask((ads_mobile_sdk.ed3) state, continuation, (byte) 9);
            case 10:
                return new CoroutineTask((ads_mobile_sdk.ix0) state, continuation, (byte) 10);
            case 11:
                return new CoroutineTask((ads_mobile_sdk.lp3) state, continuation, (byte) 11);
            case 12:
                return new CoroutineTask((ads_mobile_sdk.yy0) state, continuation, (byte) 12);
            case 13:
                return new CoroutineTask((ads_mobile_sdk.pg2) state, continuation, (byte) 13);
            case 14:
                return new CoroutineTask((ads_mobile_sdk.q41) state, continuation, (byte) 14);
            case 15:
                return new CoroutineTask((ads_mobile_sdk.vi2) state, continuation, (byte) 15);
            default:
                return new CoroutineTask((ads_mobile_sdk.zc0) state, continuation, (byte) 16);
            case 0:
                tl0 coroutineScope = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 3:
                tl0 coroutineScope4 = (tl0) obj;
                return ((CoroutineTask) create((al0) obj2, coroutineScope4)).invokeSuspend(unit);
            case 5:
                tl0 coroutineScope6 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope6)).invokeSuspend(unit);
                return unit;
            case 6:
                tl0 coroutineScope7 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope7)).invokeSuspend(unit);
                return unit;
            case 7:
                tl0 coroutineScope8 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope8)).invokeSuspend(unit);
                return unit;
            case 8:
                tl0 coroutineScope9 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope9)).invokeSuspend(unit);
                return unit;
            case 9:
                tl0 coroutineScope10 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope10)).invokeSuspend(unit);
                return unit;
            case 10:
                tl0 coroutineScope11 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope11)).invokeSuspend(unit);
                return unit;
            case 11:
                tl0 coroutineScope12 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope12)).invokeSuspend(unit);
                return unit;
            case 12:
                tl0 coroutineScope13 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope13)).invokeSuspend(unit);
                return unit;
            case 13:
                tl0 coroutineScope14 = (tl0) obj;
                return ((CoroutineTask) create((al0) obj2, coroutineScope14)).invokeSuspend(unit);
            case 14:
                tl0 coroutineScope15 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope15)).invokeSuspend(unit);
                return unit;
            case 15:
                tl0 coroutineScope16 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope16)).invokeSuspend(unit);
                return unit;
            default:
                tl0 coroutineScope17 = (tl0) obj;
                ((CoroutineTask) create((al0) obj2, coroutineScope17)).invokeSuspend(unit);
                return unit;
            case 0: {
                cu1.d0(obj);
                ((ConfigLoader) state).load();
                return qc4.a;
            }
            case 3: {
                cu1.d0(obj);
                CounterValue value = (CounterValue) ((CounterHolder) state).counter.getValue();
                int nativeIncrementAndGetCounterValue = CounterValue.NATIVE_COUNTER.nativeIncrementAndGetCounterValue(value.handle);
                return new Integer(nativeIncrementAndGetCounterValue);
            }
            case 5: {
                cu1.d0(obj);
                ((sg1) state).invoke();
                return qc4.a;
            }
            case 6: {
                cu1.d0(obj);
                ads_mobile_sdk.zc0 adConfig = ((ads_mobile_sdk.bd0) state).c;
                adConfig.g.getAndSet(true);
                Context a = adConfig.a;
                if (adConfig.f == null) {
                    String findPackage = PackageUtil.findPackage(a);
                    if (findPackage != null && !findPackage.equals(a.getPackageName())) {
                        PackageUtil.bind(a, findPackage, adConfig);
                        return qc4.a;
                    }
                }
                return qc4.a;
            }
            case 7: {
                cu1.d0(obj);
                ads_mobile_sdk.kq0 e = ((ads_mobile_sdk.gp3) state).e;
                e.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) e.b).entrySet()) {
                    String str2 = (String) entry.getKey();
                    Flag flag = (Flag) entry.getValue();
                    tl0 coroutineScope = e.a;
                    ads_mobile_sdk.b1 event = new ads_mobile_sdk.b1(str2, flag, null, (byte) 1);
                    h31 a2 = h31.a;
                    coroutineScope.getClass();
                    CoroutineBuilders.launch(coroutineScope, a2, new ScopeBlock(event, null, (byte)2), 2);
                }
                return qc4.a;
            }
            case 8: {
                cu1.d0(obj);
                ads_mobile_sdk.e61 u4 = (ads_mobile_sdk.e61)state;
                View view = (ads_mobile_sdk.r31)u4.b.d.get();
                if (view != null) {
                    view.setVisibility(8);
                }
                u4.c.h.getAndSet(false);
                return qc4.a;
            }
            case 9: {
                cu1.d0(obj);
                ads_mobile_sdk.ed3 u5 = (ads_mobile_sdk.ed3)state;
                ads_mobile_sdk.if1 inspector = u5.i;
                if (inspector != null) {
                    int h = u5.h;
                    ads_mobile_sdk.ex0 experimentConfig = inspector.i;
                    int intValue = ((Number)experimentConfig.a("gads:inspector:shake_count",
                            DefaultValues.defaultValue(experimentConfig, "gads:inspector:shake_count", 3), ads_mobile_sdk.ir.a$9)).intValue();
                    if (h == intValue) {
                        tl0 coroutineScope = inspector.d;
                        ads_mobile_sdk.oe1 inspectorCheck = new ads_mobile_sdk.oe1(inspector, null, (byte) 1);
                        h31 a3 = h31.a;
                        coroutineScope.getClass();
                        CoroutineBuilders.launch(coroutineScope, a3, new ScopeBlock(inspectorCheck, null, (byte)2), 2);
                        return qc4.a;
                    }
                }
                return qc4.a;
            }
            case 10: {
                cu1.d0(obj);
                ads_mobile_sdk.ix0 u6 = (ads_mobile_sdk.ix0)state;
                ads_mobile_sdk.if1 inspector2 = u6.m;
                if (inspector2 != null) {
                    int j = u6.j;
                    ads_mobile_sdk.ex0 experimentConfig2 = inspector2.i;
                    int intValue2 = ((Number)experimentConfig2.a("gads:inspector:flick_count",
                            DefaultValues.defaultValue(experimentConfig2, "gads:inspector:flick_count", 2), ads_mobile_sdk.ir.a$9)).intValue();
                    if (j == intValue2) {
                        tl0 coroutineScope2 = inspector2.d;
                        ads_mobile_sdk.oe1 inspectorCheck2 = new ads_mobile_sdk.oe1(inspector2, null, (byte) 0);
                        h31 a4 = h31.a;
                        coroutineScope2.getClass();
                        CoroutineBuilders.launch(coroutineScope2, a4, new ScopeBlock(inspectorCheck2, null, (byte)2), 2);
                        return qc4.a;
                    }
                }
                return qc4.a;
            }
            case 11: {
                h31 a5 = h31.a;
                cu1.d0(obj);
                ads_mobile_sdk.gp3 c2 = ((ads_mobile_sdk.lp3)state).c;
                ads_mobile_sdk.h2 callbackType = c2.b.q0;
                if (callbackType == ads_mobile_sdk.h2.THIRD_PARTY_SDK_CALLBACK) {
                    tl0 coroutineScope3 = c2.a;
                    ads_mobile_sdk.ap3 coroutine = new ads_mobile_sdk.ap3(c2, null, (byte)6);
                    coroutineScope3.getClass();
                    CoroutineBuilders.launch(coroutineScope3, a5, new ScopeBlock(coroutine, null, (byte)2), 2);
                } else if (callbackType == ads_mobile_sdk.h2.ON_AD_SHOW) {
                    tl0 coroutineScope4 = c2.a;
                    AdSdkTaskCoroutine coroutine2 = new AdSdkTaskCoroutine(c2, null, (byte)5);
                    coroutineScope4.getClass();
                    c2.g = CoroutineBuilders.launch(coroutineScope4, a5, new ScopeBlock(coroutine2, null, (byte)2), 2);
                }
                return qc4.a;
            }
            case 12: {
                cu1.d0(obj);
                ads_mobile_sdk.yy0 u7 = (ads_mobile_sdk.yy0)state;
                u7.a$1(3);
                return qc4.a;
            }
            case 13: {
                cu1.d0(obj);
                ads_mobile_sdk.pg2 u8 = (ads_mobile_sdk.pg2)state;
                ads_mobile_sdk.i04 viewPlacement = u8.U;
                if (viewPlacement == null) {
                    obj2 = null;
                } else {
                    ViewGroup c3 = viewPlacement.c;
                    ((ads_mobile_sdk.r31)u8.J.getValue()).o.set(false);
                    if (c3.indexOfChild(u8.g()) == -1) {
                        c3.addView(u8.g(), viewPlacement.b, viewPlacement.a);
                    }
                    obj2 = qc4.a;
                }
                return obj2;
            }
            case 14: {
                cu1.d0(obj);
                ads_mobile_sdk.q41 u9 = (ads_mobile_sdk.q41)state;
                qc4 result;
                synchronized (u9.f) {
                    boolean m;
                    synchronized (u9.f) {
                        m = u9.m;
                    }
                    int previous = u9.i;
                    u9.i = 4;
                    CoroutineBuilders.launch(u9.a, null, new ads_mobile_sdk.l41(u9, previous, 4, m, m, null), 3);
                    result = qc4.a;
                }
                return result;
            }
            case 15: {
                cu1.d0(obj);
                ads_mobile_sdk.vi2 u10 = (ads_mobile_sdk.vi2)state;
                ArrayList g = u10.g;
                if (g == null) {
                    xv1.N("renderingJobs");
                    throw null;
                }
                int size = g.size();
                for (int k = 0; k < size; k++) {
                    Object obj3 = g.get(k);
                    ((Cancellable)obj3).cancel(new CancellationException("Best possible ad config has been rendered, cancelling inflight renderers."));
                }
                return qc4.a;
            }
            default: {
                cu1.d0(obj);
                ads_mobile_sdk.zc0 u11 = (ads_mobile_sdk.zc0)state;
                Context a6 = u11.a;
                if (u11.f == null) {
                    String findPackage2 = PackageUtil.findPackage(a6);
                    if (findPackage2 != null && !findPackage2.equals(a6.getPackageName())) {
                        PackageUtil.bind(a6, findPackage2, u11);
                    }
                }
                return qc4.a;
            }
        }
