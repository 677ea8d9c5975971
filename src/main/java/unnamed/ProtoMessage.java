/*
 * Message type holding a list of ElementMessage elements, which starts empty. A single default
 * instance is created and registered when the class loads. dispatchMethod hands out the schema, a
 * new instance, a builder, that default instance or a parser, depending on the code passed.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage extends ProtoBase {
    private ProtoList elements;
    private static final ProtoMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        // Registration follows creation, so class-based lookups find this exact instance.
        ProtoBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage() {
        this.elements = ProtoLists.EMPTY;
    }

    public final List getElementList() {
        return this.elements;
    }

    public final int getElementCount() {
        return this.elements.size();
    }

    @Override
    public final Object dispatchMethod(int methodCode) {
        Object result;
        // The switch is on methodCode - 1, so code 4 reaches case 3 and returns a fresh
        // ProtoMessage; codes below 3 or above 7 return null.
        switch (methodCode - 1) {
            case 2:
                Object[] pattern = new Object[]{"", ElementMessage.class};
                result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", pattern);
                break;
            case 3:
                result = new ProtoMessage();
                break;
            case 4:
                result = new ProtoBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = ProtoBase.parserFor(ProtoMessage.class);
                break;
            default:
                return null;
        }
        return result;
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
