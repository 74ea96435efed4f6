package com.zalrofen.models.rewards

enum class RewardType(val value: String) {
    /**
     * init value when no type found
     */
    DEFAULT(""),

    /**
     * Fixed dollar amount reward
     */
    AMOUNT("dollar_amount"),

    /**
     * Percentage reward
     */
    PERCENTAGE("percentage");


    /**
     * findRewardType returns null, not DEFAULT, when no entry's value equals the input.
     */
    companion object {
        /**
         * Returns the correct RewardType enum for given response
         * @param value String with the type of reward
         * @return RewardType enum for input
         */
        fun findRewardType(value: String) = values().find { it.value == value }
    }
}
