package com.pelberio.shared.vrreaderapi.enums.UHF;

/**
 * Only the first six entries carry comments. Reordering changes ordinal() values.
 */
public enum Region {
	//North America
	NA,
	//Europe 
	EU,
	//Korea
	KR,
	//India
	IN,
	//Japan
	JP,
	//China
	PRC,
	EU2,
	EU3,
	KR2,
	PRC2,
	AU,
	NZ,
	NA2,
	NA3,
	IS,
	MY,
	ID,
	PH,
	TW,
	MO,
	RU,
	SG,
	THAI,
	HK,
	BR,
	OPEN
}
