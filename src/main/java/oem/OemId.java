package oem;

/**
 * The OEMs that the app is built for; OemSettings maps each to its package and push host.
 */
public enum OemId {
    OEM_ID_TYPE1,
    OEM_ID_IDIS,
    OEM_ID_IDIS_KOREA,
    OEM_ID_SECURIX,
    OEM_ID_REVO,
    OEM_ID_SYSCOM,
    OEM_ID_S1,
    OEM_ID_KT,
    OEM_ID_HDPRO,
    OEM_ID_PACOM,
    OEM_ID_COSTAR,
    OEM_ID_SCSKT,
    OEM_ID_SKYREX,
    OEM_ID_GLNT_A,
    OEM_ID_IRAS_KOREA
}
