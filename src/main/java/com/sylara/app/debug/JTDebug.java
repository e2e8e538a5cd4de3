/*
 * Creates a batch of test accounts by running one register command per index. The tokens that come
 * back are gathered into one shared list. The success hook and the error hook of every command
 * both report to a single callback.
 */
package com.sylara.app.debug;

import com.sylara.app.utils.FunList;

public class JTDebug {
    public static class JTToken {
        private long id;
        private int userType;
        private String token;

        public JTToken(long id, int userType, String token) {
            this.id = id;
            this.userType = userType;
            this.token = token;
        }

        public int userType() {
            return userType;
        }

        public String token() {
            return token;
        }

        public long id() {
            return id;
        }
    }

    public static void makeTokens(final int count, final int type, final FunList.Consumer<FunList<JTToken>> callback) {
        final long time = System.currentTimeMillis();
        final FunList<JTToken> result = new FunList<>();

        // Ids follow the pattern user.<time>.<index>, so with time 1000 and count 3 they run from
        // user.1000.0 to user.1000.2; calls made in different milliseconds get distinct ids.
        FunList.range(count).cast((FunList.Function<RegisterCommand, Integer>) index -> new RegisterCommand(String.format("user.%s.%s", String.valueOf(time), String.valueOf(index)), type) {
            {
                onSuccess(token -> {
                    result.add(token);
                    // The callback fires when the command with the last index finishes, and it
                    // receives whatever tokens have been added by then.
                    if (index == count - 1) {
                        callback.apply(result);
                    }
                });

                onError((status, message) -> {
                    if (index == count - 1) {
                        callback.apply(result);
                    }
                });
            }
        }).forEach(command -> command.execute());

    }

}
