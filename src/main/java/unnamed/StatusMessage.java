/*
 * Message type registered with ProtoLite through a shared default instance; newMessage answers
 * requests by number.
 */
package unnamed;

public final class StatusMessage extends ProtoLite {

   private static final StatusMessage DEFAULT_INSTANCE = new StatusMessage();
   private int bitField;
   private StatusHeader header;
   private StatusBody body;
   private String nameField = "";
   private String valueField = "";

   static {
      ProtoLite.registerDefaultInstance(StatusMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object newMessage(int method) {
      // Method 1 returns the byte 1, 3 returns message info over the default instance, 4 a new
      // empty message, 5 a builder on the default, and 6 the default itself; 2 and any other value
      // throw NullPointerException through throw null.
      int index = method - 1;
      if(index != 0) {
         if(index != 2) {
            if(index != 3) {
               if(index != 4) {
                  if(index != 5) {
                     throw null;
                  }
                  return DEFAULT_INSTANCE;
               }
               return new MessageBuilder(DEFAULT_INSTANCE);
            }
            return new StatusMessage();
         }
         Object[] objects = new Object[]{"", "", "", "", ""};
         return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      return (byte) 1;
   }
}
