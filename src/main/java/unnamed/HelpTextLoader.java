package unnamed;

public final class HelpTextLoader {

    public static void load(final TranslationSource source) {
        HelpTexts.frmHlpBBPreConnInfo1 = source.translate("FrmHlpBBPreConnInfo1", HelpTexts.frmHlpBBPreConnInfo1);

        HelpTexts.frmHlpBBPreConnInfo2 = source.translate("FrmHlpBBPreConnInfo2", HelpTexts.frmHlpBBPreConnInfo2);

        HelpTexts.frmHlpBBPreConnInfo3 = source.translate("FrmHlpBBPreConnInfo3", HelpTexts.frmHlpBBPreConnInfo3);

        HelpTexts.frmHlpBBPreConnInfo4 = source.translate("FrmHlpBBPreConnInfo4", HelpTexts.frmHlpBBPreConnInfo4);

        HelpTexts.frmHlpBBPreConnInfo6 = source.translate("FrmHlpBBPreConnInfo6", HelpTexts.frmHlpBBPreConnInfo6);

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

        Constants.helpTitle37 = HelpTexts.frmHlpMnuViewPerms = source.translate("FrmHlpMnuViewPerms", HelpTexts.frmHlpMnuViewPerms);

        HelpTexts.frmHlpScrAddToPFBDY = source.translate("FrmHlpScrAddToPFBDY", HelpTexts.frmHlpScrAddToPFBDY);

        HelpTexts.frmHlpScrAddToPFHDR = source.translate("FrmHlpScrAddToPFHDR", HelpTexts.frmHlpScrAddToPFHDR);

        HelpTexts.frmHlpScrAddToWLBDY = source.translate("FrmHlpScrAddToWLBDY", HelpTexts.frmHlpScrAddToWLBDY);

        HelpTexts.frmHlpScrAddToWLHDR = source.translate("FrmHlpScrAddToWLHDR", HelpTexts.frmHlpScrAddToWLHDR);

        Constants.helpText71 = HelpTexts.frmHlpScrAlrtOptsBDY = source.translate("FrmHlpScrAlrtOptsBDY", HelpTexts.frmHlpScrAlrtOptsBDY);

        Constants.helpTitle71 = HelpTexts.frmHlpScrAlrtOptsHDR = source.translate("FrmHlpScrAlrtOptsHDR", HelpTexts.frmHlpScrAlrtOptsHDR);

        HelpTexts.frmHlpScrAmendOrderBDY = source.translate("FrmHlpScrAmendOrderBDY", HelpTexts.frmHlpScrAmendOrderBDY);

        HelpTexts.frmHlpScrAmendOrderHDR = source.translate("FrmHlpScrAmendOrderHDR", HelpTexts.frmHlpScrAmendOrderHDR);

        Constants.helpText56 = HelpTexts.frmHlpScrBBLoginBDY = source.translate("FrmHlpScrBBLoginBDY", HelpTexts.frmHlpScrBBLoginBDY);

        Constants.helpTitle56 = HelpTexts.frmHlpScrBBLoginHDR = source.translate("FrmHlpScrBBLoginHDR", HelpTexts.frmHlpScrBBLoginHDR);

        HelpTexts.frmHlpScrBBODRBDY = source.translate("FrmHlpScrBBODRBDY", HelpTexts.frmHlpScrBBODRBDY);

        HelpTexts.frmHlpScrBBODRHDR = source.translate("FrmHlpScrBBODRHDR", HelpTexts.frmHlpScrBBODRHDR);

        Constants.helpText62 = HelpTexts.frmHlpScrBuyTicketBlueBDY = source.translate("FrmHlpScrBuyTicketBlueBDY", HelpTexts.frmHlpScrBuyTicketBlueBDY);

        Constants.helpText62ModeOne = HelpTexts.frmHlpScrBuyTicketBDY = source.translate("FrmHlpScrBuyTicketBDY", HelpTexts.frmHlpScrBuyTicketBDY);

        Constants.helpTitle62 = HelpTexts.frmHlpScrBuyTicketHDR = source.translate("FrmHlpScrBuyTicketHDR", HelpTexts.frmHlpScrBuyTicketHDR);

        Constants.helpText33 = HelpTexts.frmHlpScrChartBDY = source.translate("FrmHlpScrChartBDY", HelpTexts.frmHlpScrChartBDY);

        Constants.helpTitle33 = HelpTexts.frmHlpScrChartHDR = source.translate("FrmHlpScrChartHDR", HelpTexts.frmHlpScrChartHDR);

        Constants.helpText16 = HelpTexts.frmHlpScrChColsBDY = source.translate("FrmHlpScrChColsBDY", HelpTexts.frmHlpScrChColsBDY);

        Constants.helpTitle16 = HelpTexts.frmHlpScrChColsHDR = source.translate("FrmHlpScrChColsHDR", HelpTexts.frmHlpScrChColsHDR);

        HelpTexts.frmHlpScrColLayBDY = source.translate("FrmHlpScrColLayBDY", HelpTexts.frmHlpScrColLayBDY);

        HelpTexts.frmHlpScrColLayHDR = source.translate("FrmHlpScrColLayHDR", HelpTexts.frmHlpScrColLayHDR);

        HelpTexts.frmHlpScrCurrencySelBDY = source.translate("FrmHlpScrCurrencySelBDY", HelpTexts.frmHlpScrCurrencySelBDY);

        HelpTexts.frmHlpScrCurrencySelBDY_Blue = source.translate("FrmHlpScrCurrencySelBDY_Blue", HelpTexts.frmHlpScrCurrencySelBDY_Blue);

        HelpTexts.frmHlpScrCurrencySelHDR = source.translate("FrmHlpScrCurrencySelHDR", HelpTexts.frmHlpScrCurrencySelHDR);

        Constants.helpText42 = HelpTexts.frmHlpScrCustSuppBDY = source.translate("FrmHlpScrCustSuppBDY", HelpTexts.frmHlpScrCustSuppBDY);

        Constants.helpTitle42 = HelpTexts.frmHlpScrCustSuppHDR = source.translate("FrmHlpScrCustSuppHDR", HelpTexts.frmHlpScrCustSuppHDR);

        HelpTexts.frmHlpScrEditPosBDY = source.translate("FrmHlpScrEditPosBDY", HelpTexts.frmHlpScrEditPosBDY);

        HelpTexts.frmHlpScrEditPosHDR = source.translate("FrmHlpScrEditPosHDR", HelpTexts.frmHlpScrEditPosHDR);

        Constants.helpText48 = HelpTexts.frmHlpScrForgotPWBDY = source.translate("FrmHlpScrForgotPWBDY", HelpTexts.frmHlpScrForgotPWBDY);

        Constants.helpTitle48 = HelpTexts.frmHlpScrForgotPWHDR = source.translate("FrmHlpScrForgotPWHDR", HelpTexts.frmHlpScrForgotPWHDR);

        Constants.helpText45 = HelpTexts.frmHlpScrHtKysBDY = source.translate("FrmHlpScrHtKysBDY", HelpTexts.frmHlpScrHtKysBDY);

        Constants.helpTitle45 = HelpTexts.frmHlpScrHtKysHDR = source.translate("FrmHlpScrHtKysHDR", HelpTexts.frmHlpScrHtKysHDR);

        HelpTexts.frmHlpScrIMAddContBDY = source.translate("FrmHlpScrIMAddContBDY", HelpTexts.frmHlpScrIMAddContBDY);

        HelpTexts.frmHlpScrIMAddContHDR = source.translate("FrmHlpScrIMAddContHDR", HelpTexts.frmHlpScrIMAddContHDR);

        Constants.helpText40 = HelpTexts.frmHlpScrIMChatBDY = source.translate("FrmHlpScrIMChatBDY", HelpTexts.frmHlpScrIMChatBDY);

        Constants.helpTitle40 = HelpTexts.frmHlpScrIMChatHDR = source.translate("FrmHlpScrIMChatHDR", HelpTexts.frmHlpScrIMChatHDR);

        Constants.helpText38 = HelpTexts.frmHlpScrIMContactsBDY = source.translate("FrmHlpScrIMContactsBDY", HelpTexts.frmHlpScrIMContactsBDY);

        Constants.helpTitle38 = HelpTexts.frmHlpScrIMContactsHDR = source.translate("FrmHlpScrIMContactsHDR", HelpTexts.frmHlpScrIMContactsHDR);

        Constants.helpText23 = HelpTexts.frmHlpScrLangsBDY = source.translate("FrmHlpScrLangsBDY", HelpTexts.frmHlpScrLangsBDY);

        Constants.helpTitle23 = HelpTexts.frmHlpScrLangsHDR = source.translate("FrmHlpScrLangsHDR", HelpTexts.frmHlpScrLangsHDR);

        Constants.helpText70 = HelpTexts.frmHlpScrLeaderBoardBDY = source.translate("FrmHlpScrLeaderBoardBDY", HelpTexts.frmHlpScrLeaderBoardBDY);

        Constants.helpTitle70 = HelpTexts.frmHlpScrLeaderBoardHDR = source.translate("FrmHlpScrLeaderBoardHDR", HelpTexts.frmHlpScrLeaderBoardHDR);

        Constants.helpText44 = HelpTexts.frmHlpScrMMBBBDY = source.translate("FrmHlpScrMMBBBDY", HelpTexts.frmHlpScrMMBBBDY);

        Constants.helpText44ModeTwo = HelpTexts.frmHlpScrMMBBBDY_NoStore = source.translate("FrmHlpScrMMBBBDY_NoStore", HelpTexts.frmHlpScrMMBBBDY_NoStore);

        Constants.helpTitle44 = HelpTexts.frmHlpScrMMHDR = source.translate("FrmHlpScrMMHDR", HelpTexts.frmHlpScrMMHDR);

        Constants.labeledText44 = HelpTexts.frmHlpScrMMSymBDY = source.translate("FrmHlpScrMMSymBDY", HelpTexts.frmHlpScrMMSymBDY);

        Constants.labeledText44ModeTwo = HelpTexts.frmHlpScrMMSymBDY_NoStore = source.translate("FrmHlpScrMMSymBDY_NoStore", HelpTexts.frmHlpScrMMSymBDY_NoStore);

        HelpTexts.frmHlpScrNewPFBDY = source.translate("FrmHlpScrNewPFBDY", HelpTexts.frmHlpScrNewPFBDY);

        HelpTexts.frmHlpScrNewPFHDR = source.translate("FrmHlpScrNewPFHDR", HelpTexts.frmHlpScrNewPFHDR);

        HelpTexts.frmHlpScrNewsAlrtsBDY = source.translate("FrmHlpScrNewsAlrtsBDY", HelpTexts.frmHlpScrNewsAlrtsBDY);

        HelpTexts.frmHlpScrNewsAlrtsHDR = source.translate("FrmHlpScrNewsAlrtsHDR", HelpTexts.frmHlpScrNewsAlrtsHDR);

        Constants.helpText24 = HelpTexts.frmHlpScrNewsHdGenBDY = source.translate("FrmHlpScrNewsHdGenBDY", HelpTexts.frmHlpScrNewsHdGenBDY);

        Constants.helpTitle24 = HelpTexts.frmHlpScrNewsHdGenHDR = source.translate("FrmHlpScrNewsHdGenHDR", HelpTexts.frmHlpScrNewsHdGenHDR);

        Constants.helpText27 = HelpTexts.frmHlpScrNewsStoryBDY = source.translate("FrmHlpScrNewsStoryBDY", HelpTexts.frmHlpScrNewsStoryBDY);

        HelpTexts.frmHlpScrNewsSetupHDR = source.translate("FrmHlpScrNewsSetupHDR", HelpTexts.frmHlpScrNewsSetupHDR);

        Constants.helpTitle27 = HelpTexts.frmHlpScrNewsStoryHDR = source.translate("FrmHlpScrNewsStoryHDR", HelpTexts.frmHlpScrNewsStoryHDR);

        Constants.helpText41 = HelpTexts.frmHlpScrNewWLBDY = source.translate("FrmHlpScrNewWLBDY", HelpTexts.frmHlpScrNewWLBDY);

        Constants.helpTitle41 = HelpTexts.frmHlpScrNewWLHDR = source.translate("FrmHlpScrNewWLHDR", HelpTexts.frmHlpScrNewWLHDR);

        Constants.helpText7 = HelpTexts.frmHlpScrOptsBDY = source.translate("FrmHlpScrOptsBDY", HelpTexts.frmHlpScrOptsBDY);

        Constants.helpTitle7 = HelpTexts.frmHlpScrOptsHDR = source.translate("FrmHlpScrOptsHDR", HelpTexts.frmHlpScrOptsHDR);

        Constants.helpText64 = HelpTexts.frmHlpScrOrderBookBDY = source.translate("FrmHlpScrOrderBookBDY", HelpTexts.frmHlpScrOrderBookBDY);

        Constants.helpTitle64 = HelpTexts.frmHlpScrOrderBookHDR = source.translate("FrmHlpScrOrderBookHDR", HelpTexts.frmHlpScrOrderBookHDR);

        Constants.helpText65 = HelpTexts.frmHlpScrOrderHistoryBDY = source.translate("FrmHlpScrOrderHistoryBDY", HelpTexts.frmHlpScrOrderHistoryBDY);

        Constants.helpTitle65 = HelpTexts.frmHlpScrOrderHistoryHDR = source.translate("FrmHlpScrOrderHistoryHDR", HelpTexts.frmHlpScrOrderHistoryHDR);

        Constants.helpText66 = HelpTexts.frmHlpScrOrderPositionsBDY = source.translate("FrmHlpScrOrderPositionsBDY", HelpTexts.frmHlpScrOrderPositionsBDY);

        Constants.helpTitle66 = HelpTexts.frmHlpScrOrderPositionsHDR = source.translate("FrmHlpScrOrderPositionsHDR", HelpTexts.frmHlpScrOrderPositionsHDR);

        Constants.helpText29 = HelpTexts.frmHlpScrPFBDY = source.translate("FrmHlpScrPFBDY", HelpTexts.frmHlpScrPFBDY);

        Constants.helpTitle29 = HelpTexts.frmHlpScrPFHDR = source.translate("FrmHlpScrPFHDR", HelpTexts.frmHlpScrPFHDR);

        Constants.helpText74 = HelpTexts.frmHlpScrQQBDY = source.translate("FrmHlpScrQQBDY", HelpTexts.frmHlpScrQQBDY);

        Constants.helpTitle74 = HelpTexts.frmHlpScrQQHDR = source.translate("FrmHlpScrQQHDR", HelpTexts.frmHlpScrQQHDR);

        HelpTexts.frmHlpScrQSBDY = source.translate("FrmHlpScrQSBDY", HelpTexts.frmHlpScrQSBDY);

        HelpTexts.frmHlpScrQSHDR = source.translate("FrmHlpScrQSHDR", HelpTexts.frmHlpScrQSHDR);

        Constants.helpText57 = HelpTexts.frmHlpScrQSResMMBDY = source.translate("FrmHlpScrQSResMMBDY", HelpTexts.frmHlpScrQSResMMBDY);

        Constants.helpTitle57 = HelpTexts.frmHlpScrQSResMMHDR = source.translate("FrmHlpScrQSResMMHDR", HelpTexts.frmHlpScrQSResMMHDR);

        Constants.helpText34 = HelpTexts.frmHlpScrRenWLBDY = source.translate("FrmHlpScrRenWLBDY", HelpTexts.frmHlpScrRenWLBDY);

        Constants.helpTitle34 = HelpTexts.frmHlpScrRenWLHDR = source.translate("FrmHlpScrRenWLHDR", HelpTexts.frmHlpScrRenWLHDR);

        Constants.helpText63ModeOne = HelpTexts.frmHlpScrSellTicketBDY = source.translate("FrmHlpScrSellTicketBDY", HelpTexts.frmHlpScrSellTicketBDY);

        Constants.helpText63 = HelpTexts.frmHlpScrSellTicketBlueBDY = source.translate("FrmHlpScrSellTicketBlueBDY", HelpTexts.frmHlpScrSellTicketBlueBDY);

        Constants.helpTitle63 = HelpTexts.frmHlpScrSellTicketHDR = source.translate("FrmHlpScrSellTicketHDR", HelpTexts.frmHlpScrSellTicketHDR);

        Constants.helpText52 = HelpTexts.frmHlpScrSendEmailBDY = source.translate("FrmHlpScrSendEmailBDY", HelpTexts.frmHlpScrSendEmailBDY);

        Constants.helpTitle52 = HelpTexts.frmHlpScrSendEmailHDR = source.translate("FrmHlpScrSendEmailHDR", HelpTexts.frmHlpScrSendEmailHDR);

        Constants.helpText11 = HelpTexts.frmHlpScrSetAliasBDY = source.translate("FrmHlpScrSetAliasBDY", HelpTexts.frmHlpScrSetAliasBDY);

        Constants.helpTitle11 = HelpTexts.frmHlpScrSetAliasHDR = source.translate("FrmHlpScrSetAliasHDR", HelpTexts.frmHlpScrSetAliasHDR);

        Constants.helpText8 = HelpTexts.frmHlpScrSetPABDY = source.translate("FrmHlpScrSetPABDY", HelpTexts.frmHlpScrSetPABDY);

        Constants.helpTitle8 = HelpTexts.frmHlpScrSetPAHDR = source.translate("FrmHlpScrSetPAHDR", HelpTexts.frmHlpScrSetPAHDR);

        HelpTexts.frmHlpScrSymConnInfoHDR = source.translate("FrmHlpScrSymConnInfoHDR", HelpTexts.frmHlpScrSymConnInfoHDR);

        HelpTexts.frmHlpScrTFBDY = source.translate("FrmHlpScrTFBDY", HelpTexts.frmHlpScrTFBDY);

        HelpTexts.frmHlpScrTFHDR = source.translate("FrmHlpScrTFHDR", HelpTexts.frmHlpScrTFHDR);

        Constants.helpText13 = HelpTexts.frmHlpScrtSMAPeriodBDY = source.translate("FrmHlpScrtSMAPeriodBDY", HelpTexts.frmHlpScrtSMAPeriodBDY);

        Constants.helpTitle13 = HelpTexts.frmHlpScrtSMAPeriodHDR = source.translate("FrmHlpScrtSMAPeriodHDR", HelpTexts.frmHlpScrtSMAPeriodHDR);

        HelpTexts.frmHlpScrUsefulTipsBDY = source.translate("FrmHlpScrUsefulTipsBDY", HelpTexts.frmHlpScrUsefulTipsBDY);

        HelpTexts.frmHlpScrUsefulTipsHDR = source.translate("FrmHlpScrUsefulTipsHDR", HelpTexts.frmHlpScrUsefulTipsHDR);

        Constants.helpText10 = HelpTexts.frmHlpScrViewAliasBDY = source.translate("FrmHlpScrViewAliasBDY", HelpTexts.frmHlpScrViewAliasBDY);

        Constants.helpTitle10 = HelpTexts.frmHlpScrViewAliasHDR = source.translate("FrmHlpScrViewAliasHDR", HelpTexts.frmHlpScrViewAliasHDR);

        HelpTexts.frmHlpScrViewBullBearBDY = source.translate("FrmHlpScrViewBullBearBDY", HelpTexts.frmHlpScrViewBullBearBDY);

        HelpTexts.frmHlpScrViewBullBearHDR = source.translate("FrmHlpScrViewBullBearHDR", HelpTexts.frmHlpScrViewBullBearHDR);

        HelpTexts.frmHlpScrViewEventDefBDY = source.translate("FrmHlpScrViewEventDefBDY", HelpTexts.frmHlpScrViewEventDefBDY);

        HelpTexts.frmHlpScrViewEventDefHDR = source.translate("FrmHlpScrViewEventDefHDR", HelpTexts.frmHlpScrViewEventDefHDR);

        Constants.helpTitle58 = HelpTexts.frmHlpScrViewPFHDR = source.translate("FrmHlpScrViewPFHDR", HelpTexts.frmHlpScrViewPFHDR);

        Constants.helpText72 = HelpTexts.frmHlpScrViewTABDY = source.translate("FrmHlpScrViewTABDY", HelpTexts.frmHlpScrViewTABDY);

        Constants.helpText75 = HelpTexts.frmHlpScrViewTAEventsBDY = source.translate("FrmHlpScrViewTAEventsBDY", HelpTexts.frmHlpScrViewTAEventsBDY);

        Constants.helpTitle75 = HelpTexts.frmHlpScrViewTAEventsHDR = source.translate("FrmHlpScrViewTAEventsHDR", HelpTexts.frmHlpScrViewTAEventsHDR);

        Constants.helpTitle72 = HelpTexts.frmHlpScrViewTAHDR = source.translate("FrmHlpScrViewTAHDR", HelpTexts.frmHlpScrViewTAHDR);

        HelpTexts.frmHlpScrViewWLHDR = source.translate("FrmHlpScrViewWLHDR", HelpTexts.frmHlpScrViewWLHDR);

        Constants.helpText28 = HelpTexts.frmHlpSCRViewWLTBDY = source.translate("FrmHlpSCRViewWLTBDY", HelpTexts.frmHlpSCRViewWLTBDY);

        Constants.helpTitle28 = HelpTexts.frmHlpSCRViewWLTHDR = source.translate("FrmHlpSCRViewWLTHDR", HelpTexts.frmHlpSCRViewWLTHDR);

        Constants.helpText35 = HelpTexts.frmHlpScrWLBDY = source.translate("FrmHlpScrWLBDY", HelpTexts.frmHlpScrWLBDY);

        Constants.helpTitle35 = HelpTexts.frmHlpScrWLHDR = source.translate("FrmHlpScrWLHDR", HelpTexts.frmHlpScrWLHDR);

        HelpTexts.frmHlpScrWorldIndBDY = source.translate("FrmHlpScrWorldIndBDY", HelpTexts.frmHlpScrWorldIndBDY);

        HelpTexts.frmHlpScrWorldIndHDR = source.translate("FrmHlpScrWorldIndHDR", HelpTexts.frmHlpScrWorldIndHDR);

        Constants.termsTitle = HelpTexts.frmHlpTtlDisclaimer = source.translate("FrmHlpTtlDisclaimer", HelpTexts.frmHlpTtlDisclaimer);

        Constants.helpText37 = HelpTexts.frmHlpViewPerms = source.translate("FrmHlpViewPerms", HelpTexts.frmHlpViewPerms);

        Constants.helpFooter37 = HelpTexts.frmHlpViewPerms1 = source.translate("FrmHlpViewPerms1", HelpTexts.frmHlpViewPerms1);

        HelpTexts.frmHlpViewPerms2 = source.translate("FrmHlpViewPerms2", HelpTexts.frmHlpViewPerms2);

        HelpTexts.frmHlpScrCommodHDR = source.translate("FrmHlpScrCommodHDR", HelpTexts.frmHlpScrCommodHDR);

        HelpTexts.frmHlpScrCommodBDY = source.translate("FrmHlpScrCommodBDY", HelpTexts.frmHlpScrCommodBDY);

        HelpTexts.frmHlpScrCurrenciesHDR = source.translate("FrmHlpScrCurrenciesHDR", HelpTexts.frmHlpScrCurrenciesHDR);

        HelpTexts.frmHlpScrCurrenciesBDY = source.translate("FrmHlpScrCurrenciesBDY", HelpTexts.frmHlpScrCurrenciesBDY);

    }
}
