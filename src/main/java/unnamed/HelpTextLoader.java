/*
 * Refreshes a set of static help strings from a TranslationSource in one pass. For each key it
 * calls translate with the key and the field's present HelpTexts value, then writes the result
 * back into that same HelpTexts field. Many results are then copied into a Constants field. Most
 * keys ending in BDY feed a helpText field and most ending in HDR feed a helpTitle field with the
 * same number. Each copy reads the field assigned just before it, so a lookup and its copy must
 * stay in that order. Calling load again repeats every lookup and copy.
 */
package unnamed;

public final class HelpTextLoader {

    /**
     * Runs on the caller's thread and takes no lock, so code reading HelpTexts or Constants during
     * the call can see a mix of old and new texts. A null source throws NullPointerException at
     * the first translate call, before any field has changed.
     */
    public static void load(final TranslationSource source) {
        // Each key is the field name with its first letter in upper case, so frmHlpBBPreConnInfo1
        // is looked up as FrmHlpBBPreConnInfo1. Keep the two spellings in step when adding a text.
        HelpTexts.frmHlpBBPreConnInfo1 = source.translate("FrmHlpBBPreConnInfo1", HelpTexts.frmHlpBBPreConnInfo1);

        HelpTexts.frmHlpBBPreConnInfo2 = source.translate("FrmHlpBBPreConnInfo2", HelpTexts.frmHlpBBPreConnInfo2);

        HelpTexts.frmHlpBBPreConnInfo3 = source.translate("FrmHlpBBPreConnInfo3", HelpTexts.frmHlpBBPreConnInfo3);

        HelpTexts.frmHlpBBPreConnInfo4 = source.translate("FrmHlpBBPreConnInfo4", HelpTexts.frmHlpBBPreConnInfo4);

        HelpTexts.frmHlpBBPreConnInfo6 = source.translate("FrmHlpBBPreConnInfo6", HelpTexts.frmHlpBBPreConnInfo6);

        // These lookups update only their HelpTexts field; no Constants field is set from them in
        // this method.
        HelpTexts.frmHlpChooseSym = source.translate("FrmHlpChooseSym", HelpTexts.frmHlpChooseSym);

        HelpTexts.frmHlpConfirm = source.translate("FrmHlpConfirm", HelpTexts.frmHlpConfirm);

        HelpTexts.frmHlpConnInfo = source.translate("FrmHlpConnInfo", HelpTexts.frmHlpConnInfo);

        HelpTexts.frmHlpDisclaimer = source.translate("FrmHlpDisclaimer", HelpTexts.frmHlpDisclaimer);

        HelpTexts.frmHlpEM = source.translate("FrmHlpEM", HelpTexts.frmHlpEM);

        HelpTexts.frmHlpEM1 = source.translate("FrmHlpEM1", HelpTexts.frmHlpEM1);

        HelpTexts.frmHlpEM2 = source.translate("FrmHlpEM2", HelpTexts.frmHlpEM2);

        HelpTexts.frmHlpEM3 = source.translate("FrmHlpEM3", HelpTexts.frmHlpEM3);

        HelpTexts.frmHlpEM4 = source.translate("FrmHlpEM4", HelpTexts.frmHlpEM4);

        HelpTexts.frmHlpMnuAccept = source.translate("FrmHlpMnuAccept", HelpTexts.frmHlpMnuAccept);

        HelpTexts.frmHlpMnuUserGuide = source.translate("FrmHlpMnuUserGuide", HelpTexts.frmHlpMnuUserGuide);

        HelpTexts.frmHlpMnuViewPerms = source.translate("FrmHlpMnuViewPerms", HelpTexts.frmHlpMnuViewPerms);
        // This copy comes after the translate of its source field, so Constants.helpTitle37
        // receives the value translate returned. Placed above that line, it would get the previous
        // text. The body and footer for 37 come from the FrmHlpViewPerms keys near the end.
        Constants.helpTitle37 = HelpTexts.frmHlpMnuViewPerms;

        HelpTexts.frmHlpScrAddToPFBDY = source.translate("FrmHlpScrAddToPFBDY", HelpTexts.frmHlpScrAddToPFBDY);

        HelpTexts.frmHlpScrAddToPFHDR = source.translate("FrmHlpScrAddToPFHDR", HelpTexts.frmHlpScrAddToPFHDR);

        HelpTexts.frmHlpScrAddToWLBDY = source.translate("FrmHlpScrAddToWLBDY", HelpTexts.frmHlpScrAddToWLBDY);

        HelpTexts.frmHlpScrAddToWLHDR = source.translate("FrmHlpScrAddToWLHDR", HelpTexts.frmHlpScrAddToWLHDR);

        HelpTexts.frmHlpScrAlrtOptsBDY = source.translate("FrmHlpScrAlrtOptsBDY", HelpTexts.frmHlpScrAlrtOptsBDY);
        // From here most keys come in body and header pairs: the body goes to helpTextN and the
        // header to helpTitleN with the same N, which is 71 here.
        Constants.helpText71 = HelpTexts.frmHlpScrAlrtOptsBDY;

        HelpTexts.frmHlpScrAlrtOptsHDR = source.translate("FrmHlpScrAlrtOptsHDR", HelpTexts.frmHlpScrAlrtOptsHDR);
        Constants.helpTitle71 = HelpTexts.frmHlpScrAlrtOptsHDR;

        HelpTexts.frmHlpScrAmendOrderBDY = source.translate("FrmHlpScrAmendOrderBDY", HelpTexts.frmHlpScrAmendOrderBDY);

        HelpTexts.frmHlpScrAmendOrderHDR = source.translate("FrmHlpScrAmendOrderHDR", HelpTexts.frmHlpScrAmendOrderHDR);

        HelpTexts.frmHlpScrBBLoginBDY = source.translate("FrmHlpScrBBLoginBDY", HelpTexts.frmHlpScrBBLoginBDY);
        // The copy stores the same String reference that HelpTexts.frmHlpScrBBLoginBDY now holds.
        // A later reassignment of either field does not update the other until load runs again.
        Constants.helpText56 = HelpTexts.frmHlpScrBBLoginBDY;

        HelpTexts.frmHlpScrBBLoginHDR = source.translate("FrmHlpScrBBLoginHDR", HelpTexts.frmHlpScrBBLoginHDR);
        Constants.helpTitle56 = HelpTexts.frmHlpScrBBLoginHDR;

        HelpTexts.frmHlpScrBBODRBDY = source.translate("FrmHlpScrBBODRBDY", HelpTexts.frmHlpScrBBODRBDY);

        HelpTexts.frmHlpScrBBODRHDR = source.translate("FrmHlpScrBBODRHDR", HelpTexts.frmHlpScrBBODRHDR);

        HelpTexts.frmHlpScrBuyTicketBlueBDY = source.translate("FrmHlpScrBuyTicketBlueBDY", HelpTexts.frmHlpScrBuyTicketBlueBDY);
        // The key containing Blue fills the plain helpText62, and the key without it fills
        // helpText62ModeOne. The Sell pair further down splits 63 the same way.
        Constants.helpText62 = HelpTexts.frmHlpScrBuyTicketBlueBDY;

        HelpTexts.frmHlpScrBuyTicketBDY = source.translate("FrmHlpScrBuyTicketBDY", HelpTexts.frmHlpScrBuyTicketBDY);
        Constants.helpText62ModeOne = HelpTexts.frmHlpScrBuyTicketBDY;

        HelpTexts.frmHlpScrBuyTicketHDR = source.translate("FrmHlpScrBuyTicketHDR", HelpTexts.frmHlpScrBuyTicketHDR);
        // Both body variants for 62 share this one title.
        Constants.helpTitle62 = HelpTexts.frmHlpScrBuyTicketHDR;

        HelpTexts.frmHlpScrChartBDY = source.translate("FrmHlpScrChartBDY", HelpTexts.frmHlpScrChartBDY);
        // For example, FrmHlpScrChartBDY ends in helpText33 and FrmHlpScrChartHDR in helpTitle33,
        // so the pair shares the number 33.
        Constants.helpText33 = HelpTexts.frmHlpScrChartBDY;

        HelpTexts.frmHlpScrChartHDR = source.translate("FrmHlpScrChartHDR", HelpTexts.frmHlpScrChartHDR);
        Constants.helpTitle33 = HelpTexts.frmHlpScrChartHDR;

        HelpTexts.frmHlpScrChColsBDY = source.translate("FrmHlpScrChColsBDY", HelpTexts.frmHlpScrChColsBDY);
        Constants.helpText16 = HelpTexts.frmHlpScrChColsBDY;

        HelpTexts.frmHlpScrChColsHDR = source.translate("FrmHlpScrChColsHDR", HelpTexts.frmHlpScrChColsHDR);
        Constants.helpTitle16 = HelpTexts.frmHlpScrChColsHDR;

        // No Constants copy follows these lookups, so only HelpTexts sees their new values.
        HelpTexts.frmHlpScrColLayBDY = source.translate("FrmHlpScrColLayBDY", HelpTexts.frmHlpScrColLayBDY);

        HelpTexts.frmHlpScrColLayHDR = source.translate("FrmHlpScrColLayHDR", HelpTexts.frmHlpScrColLayHDR);

        HelpTexts.frmHlpScrCurrencySelBDY = source.translate("FrmHlpScrCurrencySelBDY", HelpTexts.frmHlpScrCurrencySelBDY);

        HelpTexts.frmHlpScrCurrencySelBDY_Blue = source.translate("FrmHlpScrCurrencySelBDY_Blue", HelpTexts.frmHlpScrCurrencySelBDY_Blue);

        HelpTexts.frmHlpScrCurrencySelHDR = source.translate("FrmHlpScrCurrencySelHDR", HelpTexts.frmHlpScrCurrencySelHDR);

        HelpTexts.frmHlpScrCustSuppBDY = source.translate("FrmHlpScrCustSuppBDY", HelpTexts.frmHlpScrCustSuppBDY);
        // Same body-then-header pattern as above, for number 42.
        Constants.helpText42 = HelpTexts.frmHlpScrCustSuppBDY;

        HelpTexts.frmHlpScrCustSuppHDR = source.translate("FrmHlpScrCustSuppHDR", HelpTexts.frmHlpScrCustSuppHDR);
        Constants.helpTitle42 = HelpTexts.frmHlpScrCustSuppHDR;

        HelpTexts.frmHlpScrEditPosBDY = source.translate("FrmHlpScrEditPosBDY", HelpTexts.frmHlpScrEditPosBDY);

        HelpTexts.frmHlpScrEditPosHDR = source.translate("FrmHlpScrEditPosHDR", HelpTexts.frmHlpScrEditPosHDR);

        HelpTexts.frmHlpScrForgotPWBDY = source.translate("FrmHlpScrForgotPWBDY", HelpTexts.frmHlpScrForgotPWBDY);
        // Number 48 follows the body-then-header pattern; the order between different pairs does
        // not matter, since each copy reads only its own field.
        Constants.helpText48 = HelpTexts.frmHlpScrForgotPWBDY;

        HelpTexts.frmHlpScrForgotPWHDR = source.translate("FrmHlpScrForgotPWHDR", HelpTexts.frmHlpScrForgotPWHDR);
        Constants.helpTitle48 = HelpTexts.frmHlpScrForgotPWHDR;

        HelpTexts.frmHlpScrHtKysBDY = source.translate("FrmHlpScrHtKysBDY", HelpTexts.frmHlpScrHtKysBDY);
        Constants.helpText45 = HelpTexts.frmHlpScrHtKysBDY;

        HelpTexts.frmHlpScrHtKysHDR = source.translate("FrmHlpScrHtKysHDR", HelpTexts.frmHlpScrHtKysHDR);
        Constants.helpTitle45 = HelpTexts.frmHlpScrHtKysHDR;

        HelpTexts.frmHlpScrIMAddContBDY = source.translate("FrmHlpScrIMAddContBDY", HelpTexts.frmHlpScrIMAddContBDY);

        HelpTexts.frmHlpScrIMAddContHDR = source.translate("FrmHlpScrIMAddContHDR", HelpTexts.frmHlpScrIMAddContHDR);

        HelpTexts.frmHlpScrIMChatBDY = source.translate("FrmHlpScrIMChatBDY", HelpTexts.frmHlpScrIMChatBDY);
        // The pair for 40 and the pair for 38 below each copy their field straight after
        // translating it.
        Constants.helpText40 = HelpTexts.frmHlpScrIMChatBDY;

        HelpTexts.frmHlpScrIMChatHDR = source.translate("FrmHlpScrIMChatHDR", HelpTexts.frmHlpScrIMChatHDR);
        Constants.helpTitle40 = HelpTexts.frmHlpScrIMChatHDR;

        HelpTexts.frmHlpScrIMContactsBDY = source.translate("FrmHlpScrIMContactsBDY", HelpTexts.frmHlpScrIMContactsBDY);
        Constants.helpText38 = HelpTexts.frmHlpScrIMContactsBDY;

        HelpTexts.frmHlpScrIMContactsHDR = source.translate("FrmHlpScrIMContactsHDR", HelpTexts.frmHlpScrIMContactsHDR);
        Constants.helpTitle38 = HelpTexts.frmHlpScrIMContactsHDR;

        HelpTexts.frmHlpScrLangsBDY = source.translate("FrmHlpScrLangsBDY", HelpTexts.frmHlpScrLangsBDY);
        Constants.helpText23 = HelpTexts.frmHlpScrLangsBDY;

        HelpTexts.frmHlpScrLangsHDR = source.translate("FrmHlpScrLangsHDR", HelpTexts.frmHlpScrLangsHDR);
        Constants.helpTitle23 = HelpTexts.frmHlpScrLangsHDR;

        // Pair for 70; the order of lookups across different numbers is free, as no lookup reads
        // another key's field.
        HelpTexts.frmHlpScrLeaderBoardBDY = source.translate("FrmHlpScrLeaderBoardBDY", HelpTexts.frmHlpScrLeaderBoardBDY);
        Constants.helpText70 = HelpTexts.frmHlpScrLeaderBoardBDY;

        HelpTexts.frmHlpScrLeaderBoardHDR = source.translate("FrmHlpScrLeaderBoardHDR", HelpTexts.frmHlpScrLeaderBoardHDR);
        Constants.helpTitle70 = HelpTexts.frmHlpScrLeaderBoardHDR;

        // Number 44 gets five entries from here on: two helpText variants, one helpTitle and two
        // labeledText variants. Each _NoStore key feeds the matching ModeTwo field.
        HelpTexts.frmHlpScrMMBBBDY = source.translate("FrmHlpScrMMBBBDY", HelpTexts.frmHlpScrMMBBBDY);
        Constants.helpText44 = HelpTexts.frmHlpScrMMBBBDY;

        HelpTexts.frmHlpScrMMBBBDY_NoStore = source.translate("FrmHlpScrMMBBBDY_NoStore", HelpTexts.frmHlpScrMMBBBDY_NoStore);
        Constants.helpText44ModeTwo = HelpTexts.frmHlpScrMMBBBDY_NoStore;

        // This single header is the only title set for 44, covering all four body variants.
        HelpTexts.frmHlpScrMMHDR = source.translate("FrmHlpScrMMHDR", HelpTexts.frmHlpScrMMHDR);
        Constants.helpTitle44 = HelpTexts.frmHlpScrMMHDR;

        // The labeledText fields take the MMSym keys rather than helpText, following the same
        // plain versus ModeTwo split as just above.
        HelpTexts.frmHlpScrMMSymBDY = source.translate("FrmHlpScrMMSymBDY", HelpTexts.frmHlpScrMMSymBDY);
        Constants.labeledText44 = HelpTexts.frmHlpScrMMSymBDY;

        HelpTexts.frmHlpScrMMSymBDY_NoStore = source.translate("FrmHlpScrMMSymBDY_NoStore", HelpTexts.frmHlpScrMMSymBDY_NoStore);
        Constants.labeledText44ModeTwo = HelpTexts.frmHlpScrMMSymBDY_NoStore;

        HelpTexts.frmHlpScrNewPFBDY = source.translate("FrmHlpScrNewPFBDY", HelpTexts.frmHlpScrNewPFBDY);

        HelpTexts.frmHlpScrNewPFHDR = source.translate("FrmHlpScrNewPFHDR", HelpTexts.frmHlpScrNewPFHDR);

        HelpTexts.frmHlpScrNewsAlrtsBDY = source.translate("FrmHlpScrNewsAlrtsBDY", HelpTexts.frmHlpScrNewsAlrtsBDY);

        HelpTexts.frmHlpScrNewsAlrtsHDR = source.translate("FrmHlpScrNewsAlrtsHDR", HelpTexts.frmHlpScrNewsAlrtsHDR);

        // Pair for 24. Its Constants copies follow the rule that each copy sits directly after its
        // own translate.
        HelpTexts.frmHlpScrNewsHdGenBDY = source.translate("FrmHlpScrNewsHdGenBDY", HelpTexts.frmHlpScrNewsHdGenBDY);
        Constants.helpText24 = HelpTexts.frmHlpScrNewsHdGenBDY;

        HelpTexts.frmHlpScrNewsHdGenHDR = source.translate("FrmHlpScrNewsHdGenHDR", HelpTexts.frmHlpScrNewsHdGenHDR);
        Constants.helpTitle24 = HelpTexts.frmHlpScrNewsHdGenHDR;

        HelpTexts.frmHlpScrNewsStoryBDY = source.translate("FrmHlpScrNewsStoryBDY", HelpTexts.frmHlpScrNewsStoryBDY);
        Constants.helpText27 = HelpTexts.frmHlpScrNewsStoryBDY;

        // This header lookup sits between the body and header of 27 and has no copy. The 27 title
        // is still set from FrmHlpScrNewsStoryHDR on the next step.
        HelpTexts.frmHlpScrNewsSetupHDR = source.translate("FrmHlpScrNewsSetupHDR", HelpTexts.frmHlpScrNewsSetupHDR);

        HelpTexts.frmHlpScrNewsStoryHDR = source.translate("FrmHlpScrNewsStoryHDR", HelpTexts.frmHlpScrNewsStoryHDR);
        Constants.helpTitle27 = HelpTexts.frmHlpScrNewsStoryHDR;

        HelpTexts.frmHlpScrNewWLBDY = source.translate("FrmHlpScrNewWLBDY", HelpTexts.frmHlpScrNewWLBDY);
        Constants.helpText41 = HelpTexts.frmHlpScrNewWLBDY;

        HelpTexts.frmHlpScrNewWLHDR = source.translate("FrmHlpScrNewWLHDR", HelpTexts.frmHlpScrNewWLHDR);
        Constants.helpTitle41 = HelpTexts.frmHlpScrNewWLHDR;

        // Pair for 7: helpText7 takes the body and helpTitle7 takes the header.
        HelpTexts.frmHlpScrOptsBDY = source.translate("FrmHlpScrOptsBDY", HelpTexts.frmHlpScrOptsBDY);
        Constants.helpText7 = HelpTexts.frmHlpScrOptsBDY;

        HelpTexts.frmHlpScrOptsHDR = source.translate("FrmHlpScrOptsHDR", HelpTexts.frmHlpScrOptsHDR);
        Constants.helpTitle7 = HelpTexts.frmHlpScrOptsHDR;

        // The three pairs 64, 65 and 66 come one after another, each with body before header.
        HelpTexts.frmHlpScrOrderBookBDY = source.translate("FrmHlpScrOrderBookBDY", HelpTexts.frmHlpScrOrderBookBDY);
        Constants.helpText64 = HelpTexts.frmHlpScrOrderBookBDY;

        HelpTexts.frmHlpScrOrderBookHDR = source.translate("FrmHlpScrOrderBookHDR", HelpTexts.frmHlpScrOrderBookHDR);
        Constants.helpTitle64 = HelpTexts.frmHlpScrOrderBookHDR;

        HelpTexts.frmHlpScrOrderHistoryBDY = source.translate("FrmHlpScrOrderHistoryBDY", HelpTexts.frmHlpScrOrderHistoryBDY);
        Constants.helpText65 = HelpTexts.frmHlpScrOrderHistoryBDY;

        HelpTexts.frmHlpScrOrderHistoryHDR = source.translate("FrmHlpScrOrderHistoryHDR", HelpTexts.frmHlpScrOrderHistoryHDR);
        Constants.helpTitle65 = HelpTexts.frmHlpScrOrderHistoryHDR;

        HelpTexts.frmHlpScrOrderPositionsBDY = source.translate("FrmHlpScrOrderPositionsBDY", HelpTexts.frmHlpScrOrderPositionsBDY);
        Constants.helpText66 = HelpTexts.frmHlpScrOrderPositionsBDY;

        HelpTexts.frmHlpScrOrderPositionsHDR = source.translate("FrmHlpScrOrderPositionsHDR", HelpTexts.frmHlpScrOrderPositionsHDR);
        Constants.helpTitle66 = HelpTexts.frmHlpScrOrderPositionsHDR;

        HelpTexts.frmHlpScrPFBDY = source.translate("FrmHlpScrPFBDY", HelpTexts.frmHlpScrPFBDY);
        Constants.helpText29 = HelpTexts.frmHlpScrPFBDY;

        HelpTexts.frmHlpScrPFHDR = source.translate("FrmHlpScrPFHDR", HelpTexts.frmHlpScrPFHDR);
        Constants.helpTitle29 = HelpTexts.frmHlpScrPFHDR;

        HelpTexts.frmHlpScrQQBDY = source.translate("FrmHlpScrQQBDY", HelpTexts.frmHlpScrQQBDY);
        Constants.helpText74 = HelpTexts.frmHlpScrQQBDY;

        HelpTexts.frmHlpScrQQHDR = source.translate("FrmHlpScrQQHDR", HelpTexts.frmHlpScrQQHDR);
        Constants.helpTitle74 = HelpTexts.frmHlpScrQQHDR;

        // These two lookups change HelpTexts only; the result-screen pair for 57 that follows does
        // feed Constants.
        HelpTexts.frmHlpScrQSBDY = source.translate("FrmHlpScrQSBDY", HelpTexts.frmHlpScrQSBDY);

        HelpTexts.frmHlpScrQSHDR = source.translate("FrmHlpScrQSHDR", HelpTexts.frmHlpScrQSHDR);

        HelpTexts.frmHlpScrQSResMMBDY = source.translate("FrmHlpScrQSResMMBDY", HelpTexts.frmHlpScrQSResMMBDY);
        Constants.helpText57 = HelpTexts.frmHlpScrQSResMMBDY;

        HelpTexts.frmHlpScrQSResMMHDR = source.translate("FrmHlpScrQSResMMHDR", HelpTexts.frmHlpScrQSResMMHDR);
        Constants.helpTitle57 = HelpTexts.frmHlpScrQSResMMHDR;

        HelpTexts.frmHlpScrRenWLBDY = source.translate("FrmHlpScrRenWLBDY", HelpTexts.frmHlpScrRenWLBDY);
        Constants.helpText34 = HelpTexts.frmHlpScrRenWLBDY;

        HelpTexts.frmHlpScrRenWLHDR = source.translate("FrmHlpScrRenWLHDR", HelpTexts.frmHlpScrRenWLHDR);
        Constants.helpTitle34 = HelpTexts.frmHlpScrRenWLHDR;

        // For 63, the key without Blue fills helpText63ModeOne and the Blue key fills plain
        // helpText63, the same split as for 62. The shared header goes to helpTitle63.
        HelpTexts.frmHlpScrSellTicketBDY = source.translate("FrmHlpScrSellTicketBDY", HelpTexts.frmHlpScrSellTicketBDY);
        Constants.helpText63ModeOne = HelpTexts.frmHlpScrSellTicketBDY;

        HelpTexts.frmHlpScrSellTicketBlueBDY = source.translate("FrmHlpScrSellTicketBlueBDY", HelpTexts.frmHlpScrSellTicketBlueBDY);
        Constants.helpText63 = HelpTexts.frmHlpScrSellTicketBlueBDY;

        HelpTexts.frmHlpScrSellTicketHDR = source.translate("FrmHlpScrSellTicketHDR", HelpTexts.frmHlpScrSellTicketHDR);
        Constants.helpTitle63 = HelpTexts.frmHlpScrSellTicketHDR;

        HelpTexts.frmHlpScrSendEmailBDY = source.translate("FrmHlpScrSendEmailBDY", HelpTexts.frmHlpScrSendEmailBDY);
        Constants.helpText52 = HelpTexts.frmHlpScrSendEmailBDY;

        HelpTexts.frmHlpScrSendEmailHDR = source.translate("FrmHlpScrSendEmailHDR", HelpTexts.frmHlpScrSendEmailHDR);
        Constants.helpTitle52 = HelpTexts.frmHlpScrSendEmailHDR;

        HelpTexts.frmHlpScrSetAliasBDY = source.translate("FrmHlpScrSetAliasBDY", HelpTexts.frmHlpScrSetAliasBDY);
        Constants.helpText11 = HelpTexts.frmHlpScrSetAliasBDY;

        HelpTexts.frmHlpScrSetAliasHDR = source.translate("FrmHlpScrSetAliasHDR", HelpTexts.frmHlpScrSetAliasHDR);
        Constants.helpTitle11 = HelpTexts.frmHlpScrSetAliasHDR;

        HelpTexts.frmHlpScrSetPABDY = source.translate("FrmHlpScrSetPABDY", HelpTexts.frmHlpScrSetPABDY);
        Constants.helpText8 = HelpTexts.frmHlpScrSetPABDY;

        HelpTexts.frmHlpScrSetPAHDR = source.translate("FrmHlpScrSetPAHDR", HelpTexts.frmHlpScrSetPAHDR);
        Constants.helpTitle8 = HelpTexts.frmHlpScrSetPAHDR;

        // This header has no paired body lookup and no copy.
        HelpTexts.frmHlpScrSymConnInfoHDR = source.translate("FrmHlpScrSymConnInfoHDR", HelpTexts.frmHlpScrSymConnInfoHDR);

        HelpTexts.frmHlpScrTFBDY = source.translate("FrmHlpScrTFBDY", HelpTexts.frmHlpScrTFBDY);

        HelpTexts.frmHlpScrTFHDR = source.translate("FrmHlpScrTFHDR", HelpTexts.frmHlpScrTFHDR);

        // The key keeps the lower-case t after Scr exactly as in the field name.
        HelpTexts.frmHlpScrtSMAPeriodBDY = source.translate("FrmHlpScrtSMAPeriodBDY", HelpTexts.frmHlpScrtSMAPeriodBDY);
        Constants.helpText13 = HelpTexts.frmHlpScrtSMAPeriodBDY;

        HelpTexts.frmHlpScrtSMAPeriodHDR = source.translate("FrmHlpScrtSMAPeriodHDR", HelpTexts.frmHlpScrtSMAPeriodHDR);
        Constants.helpTitle13 = HelpTexts.frmHlpScrtSMAPeriodHDR;

        HelpTexts.frmHlpScrUsefulTipsBDY = source.translate("FrmHlpScrUsefulTipsBDY", HelpTexts.frmHlpScrUsefulTipsBDY);

        HelpTexts.frmHlpScrUsefulTipsHDR = source.translate("FrmHlpScrUsefulTipsHDR", HelpTexts.frmHlpScrUsefulTipsHDR);

        HelpTexts.frmHlpScrViewAliasBDY = source.translate("FrmHlpScrViewAliasBDY", HelpTexts.frmHlpScrViewAliasBDY);
        Constants.helpText10 = HelpTexts.frmHlpScrViewAliasBDY;

        HelpTexts.frmHlpScrViewAliasHDR = source.translate("FrmHlpScrViewAliasHDR", HelpTexts.frmHlpScrViewAliasHDR);
        Constants.helpTitle10 = HelpTexts.frmHlpScrViewAliasHDR;

        HelpTexts.frmHlpScrViewBullBearBDY = source.translate("FrmHlpScrViewBullBearBDY", HelpTexts.frmHlpScrViewBullBearBDY);

        HelpTexts.frmHlpScrViewBullBearHDR = source.translate("FrmHlpScrViewBullBearHDR", HelpTexts.frmHlpScrViewBullBearHDR);

        HelpTexts.frmHlpScrViewEventDefBDY = source.translate("FrmHlpScrViewEventDefBDY", HelpTexts.frmHlpScrViewEventDefBDY);

        HelpTexts.frmHlpScrViewEventDefHDR = source.translate("FrmHlpScrViewEventDefHDR", HelpTexts.frmHlpScrViewEventDefHDR);

        // Only a title is set for 58 in this method; no body copy for 58 appears here.
        HelpTexts.frmHlpScrViewPFHDR = source.translate("FrmHlpScrViewPFHDR", HelpTexts.frmHlpScrViewPFHDR);
        Constants.helpTitle58 = HelpTexts.frmHlpScrViewPFHDR;

        // Body 72 and title 72 are separated by the 75 pair. That is harmless, because each copy
        // reads only the field translated just before it.
        HelpTexts.frmHlpScrViewTABDY = source.translate("FrmHlpScrViewTABDY", HelpTexts.frmHlpScrViewTABDY);
        Constants.helpText72 = HelpTexts.frmHlpScrViewTABDY;

        HelpTexts.frmHlpScrViewTAEventsBDY = source.translate("FrmHlpScrViewTAEventsBDY", HelpTexts.frmHlpScrViewTAEventsBDY);
        Constants.helpText75 = HelpTexts.frmHlpScrViewTAEventsBDY;

        HelpTexts.frmHlpScrViewTAEventsHDR = source.translate("FrmHlpScrViewTAEventsHDR", HelpTexts.frmHlpScrViewTAEventsHDR);
        Constants.helpTitle75 = HelpTexts.frmHlpScrViewTAEventsHDR;

        HelpTexts.frmHlpScrViewTAHDR = source.translate("FrmHlpScrViewTAHDR", HelpTexts.frmHlpScrViewTAHDR);
        Constants.helpTitle72 = HelpTexts.frmHlpScrViewTAHDR;

        HelpTexts.frmHlpScrViewWLHDR = source.translate("FrmHlpScrViewWLHDR", HelpTexts.frmHlpScrViewWLHDR);

        // These keys keep the upper-case SCR spelling of their fields, following the rule of the
        // field name with a capital first letter.
        HelpTexts.frmHlpSCRViewWLTBDY = source.translate("FrmHlpSCRViewWLTBDY", HelpTexts.frmHlpSCRViewWLTBDY);
        Constants.helpText28 = HelpTexts.frmHlpSCRViewWLTBDY;

        HelpTexts.frmHlpSCRViewWLTHDR = source.translate("FrmHlpSCRViewWLTHDR", HelpTexts.frmHlpSCRViewWLTHDR);
        Constants.helpTitle28 = HelpTexts.frmHlpSCRViewWLTHDR;

        HelpTexts.frmHlpScrWLBDY = source.translate("FrmHlpScrWLBDY", HelpTexts.frmHlpScrWLBDY);
        Constants.helpText35 = HelpTexts.frmHlpScrWLBDY;

        HelpTexts.frmHlpScrWLHDR = source.translate("FrmHlpScrWLHDR", HelpTexts.frmHlpScrWLHDR);
        Constants.helpTitle35 = HelpTexts.frmHlpScrWLHDR;

        HelpTexts.frmHlpScrWorldIndBDY = source.translate("FrmHlpScrWorldIndBDY", HelpTexts.frmHlpScrWorldIndBDY);

        HelpTexts.frmHlpScrWorldIndHDR = source.translate("FrmHlpScrWorldIndHDR", HelpTexts.frmHlpScrWorldIndHDR);

        HelpTexts.frmHlpTtlDisclaimer = source.translate("FrmHlpTtlDisclaimer", HelpTexts.frmHlpTtlDisclaimer);
        // The header lookup here feeds termsTitle rather than a numbered helpTitle field.
        Constants.termsTitle = HelpTexts.frmHlpTtlDisclaimer;

        HelpTexts.frmHlpViewPerms = source.translate("FrmHlpViewPerms", HelpTexts.frmHlpViewPerms);
        // For 37 the body comes from this key and the footer from FrmHlpViewPerms1. The title was
        // already set much earlier, from FrmHlpMnuViewPerms.
        Constants.helpText37 = HelpTexts.frmHlpViewPerms;

        HelpTexts.frmHlpViewPerms1 = source.translate("FrmHlpViewPerms1", HelpTexts.frmHlpViewPerms1);
        Constants.helpFooter37 = HelpTexts.frmHlpViewPerms1;

        // Translated into HelpTexts only; no Constants field takes this value.
        HelpTexts.frmHlpViewPerms2 = source.translate("FrmHlpViewPerms2", HelpTexts.frmHlpViewPerms2);

        // The last four lookups, for the Commod and Currencies keys, update HelpTexts only.
        HelpTexts.frmHlpScrCommodHDR = source.translate("FrmHlpScrCommodHDR", HelpTexts.frmHlpScrCommodHDR);

        HelpTexts.frmHlpScrCommodBDY = source.translate("FrmHlpScrCommodBDY", HelpTexts.frmHlpScrCommodBDY);

        HelpTexts.frmHlpScrCurrenciesHDR = source.translate("FrmHlpScrCurrenciesHDR", HelpTexts.frmHlpScrCurrenciesHDR);

        HelpTexts.frmHlpScrCurrenciesBDY = source.translate("FrmHlpScrCurrenciesBDY", HelpTexts.frmHlpScrCurrenciesBDY);

    }
}
