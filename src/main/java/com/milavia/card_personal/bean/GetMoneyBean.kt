package com.`milavia`.card_personal.bean

/**
 * Amounts are kept as nullable strings and stay null until set, so parse and null-check them
 * before doing arithmetic.
 */
class GetMoneyBean {
    var id: Int = 0
    var totalIncomeY: String? = null //累计收益
    var totalIncomeWithdrawalY: String? = null //累计提现
    var normalIncomeY: String? = null //    普通会员累计收益
    var normalIncomePriceWithdrawalY: String? = null//    普通会员金额余额
    var cardIncomeY: String? = null  //    high vip--0 矿金累计收益
    var cardIncomePriceWithdrawalY: String? = null//    high vip--高级会员余额提现0
    var seniorIncomeY: String? = null//    high vip--0 矿银累计收益
    var seniorIncomePriceWithdrawalY: String? = null//    high vip--0 矿银金额余额提现
}
