// Stand-in for the Emerald Bank plug-in's AccountRepository: balances per player kept in memory.
package com.yourname.emerald_bank;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountRepository {

    private final Map<UUID, Long> balances = new HashMap<>();

    /** An unknown account has 0. */
    public long getBalance(UUID playerId) {
        return balances.getOrDefault(playerId, 0L);
    }

    public void setBalance(UUID playerId, long balance) {
        balances.put(playerId, balance);
    }
}
